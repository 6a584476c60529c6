package com.jaldaria.show.network;

import com.google.gson.annotations.SerializedName;
import com.jaldaria.show.model.MYPointCard;
import com.zalnovan.net.YPResponse;

/**
 * Returns one MYPointCard in data, unlike the list in MYPointCardResponse.
 */
public class MYQueryAndBindResponse extends YPResponse {
    @SerializedName("data")
    public MYPointCard data;
}
