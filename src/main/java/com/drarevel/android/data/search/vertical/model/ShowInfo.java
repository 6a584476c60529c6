package com.drarevel.android.data.search.vertical.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Filled by Gson from list entries of a type 6 search group. Unlike the numeric ids elsewhere, id
 * is a string.
 */
@Keep
public class ShowInfo implements Serializable {

    public String id;
    public String name;
    public String url;
    public String score;
    public int shopId;
    public int orderCount;
    public String shopName;
    public String priceDesc;
    public int priceRangeType;
    public int seatType;
    public String tagColor;
    public String posterUrl;
    public String showTimeDesc;
    public String address;
    public String salesChannelTag;
    public String tagPromotion;
}
