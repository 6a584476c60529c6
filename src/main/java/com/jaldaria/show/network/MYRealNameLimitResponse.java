package com.jaldaria.show.network;

import com.google.gson.annotations.SerializedName;
import com.jaldaria.show.model.MYRealNameLimit;
import com.zalnovan.net.YPResponse;

/**
 * Reply whose data gives the real-name rule for one performance and channel.
 */
public class MYRealNameLimitResponse extends YPResponse {
    @SerializedName("data")
    public MYRealNameLimit data;
}
