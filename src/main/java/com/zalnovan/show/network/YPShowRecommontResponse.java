package com.zalnovan.show.network;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.show.YPTypeShow;

import java.util.List;

/**
 *zalnovan recommont.
 */
public class YPShowRecommontResponse extends YPShowResponse {

    /**
     * drama list.
     */
    @SerializedName(value = "list")
    public List<YPTypeShow> mListDrama;
}
