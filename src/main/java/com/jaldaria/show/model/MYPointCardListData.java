package com.jaldaria.show.model;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of MYPointCardResponse: the cards plus an accompanying description string.
 */
public class MYPointCardListData implements Serializable {
    public List<MYPointCard> pointCardVOList;
    public String description;
}
