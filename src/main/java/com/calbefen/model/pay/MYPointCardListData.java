package com.calbefen.model.pay;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * A card list plus a description. The list is reachable both as a public field and through its
 * accessors.
 */
@Keep
public class MYPointCardListData implements Serializable {

    public List<MYPointCard> getPointCardVOList() {
        return pointCardVOList;
    }

    public void setPointCardVOList(List<MYPointCard> pointCardVOList) {
        this.pointCardVOList = pointCardVOList;
    }

    public List<MYPointCard> pointCardVOList;


    public String description;

}
