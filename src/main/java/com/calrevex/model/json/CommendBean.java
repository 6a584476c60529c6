package com.calrevex.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Text fields default to "", so they are never null unless assigned null. The two lists and
 * countdownTime_diff stay null until set.
 */
public class CommendBean implements Serializable {
    @SerializedName("logo")
    public String logo = "";
    @SerializedName("ordernum")
    public String ordernum = "";
    @SerializedName("tag")
    public String tag = "";
    @SerializedName("relatedid")
    public String relatedid = "";
    @SerializedName("link")
    public String link = "";
    @SerializedName("title")
    public String title = "";
    @SerializedName("countdownTime")
    public String countdownTime = "";
    @SerializedName("playItemID")
    public List<String> playItemID;

    @SerializedName("theatreID")
    public List<String> theatreID;

    @SerializedName("countdownTime_diff")
    public String countdownTime_diff;
}
