package com.zalnovan.show.network;

import com.calrevex.model.drama.Drama;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YPShowPopularResponse extends YPShowResponse {
    /**
     * The JSON key list is read into popularShows.
     */
    @SerializedName("list")
    public List<Drama> popularShows;
}
