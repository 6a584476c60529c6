package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;

public class MovieDetailStore extends YPResponse {

    /**
     * The Result key carries a whole nested goods response.
     */
    @SerializedName("Result")
    public MovieDetailGoodFeed movieDetailGoodFeed;

}
