package com.calrevex.model.drama;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;

/**
 * Reply to a like action; only "type" is read from it.
 */
public class DramaLikeFeed extends YPResponse {
    public DramaLikeFeed() {
    }

    @SerializedName("type")
    public String type;
}
