package com.jaldaria.show.network;

import com.google.gson.annotations.SerializedName;
import com.jaldaria.show.model.MYPointCardListData;
import com.zalnovan.net.YPResponse;

/**
 * Reply whose data holds the card list and its description.
 */
public class MYPointCardResponse extends YPResponse {
    @SerializedName("data")
    public MYPointCardListData data;
}
