package com.jaldaria.show.model;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of DrareVelAdModel.candidates; content lists its materials.
 */
public class AdCandidate implements Serializable {
    public int id;
    public List<MaterialContent> content;
}
