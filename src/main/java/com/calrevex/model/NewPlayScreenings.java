package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;

import java.util.List;

public class NewPlayScreenings extends YPResponse {
    /**
     * The JSON key "data" fills this field, so the Java name can change freely.
     */
    @SerializedName("data")
    public List<NPScreenings> screenings;
}
