package com.sankuai.titans.protocol.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 页面关心的状态字段
 *
 */

public class PageLoadInfo {

    /**
     * The SerializedName keys set the JSON names. Renaming a Java field keeps the wire format;
     * changing a key breaks it.
     */
    @SerializedName("foreground")
    @Expose
    public boolean foreground;

    @SerializedName("appear")
    @Expose
    public boolean appear;

    @SerializedName("page_start_load_time")
    @Expose
    public long pageStartLoadTime;

    @SerializedName("page_tti_done")
    @Expose
    public boolean ttiDone;

    @SerializedName("current_download_url")
    @Expose
    public String currentDownloadUrl;

}
