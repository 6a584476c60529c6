/*
 * Gson model of the outline download config: the data's version and download URL, filled from the
 * "version" and "url" JSON keys.
 */
package com.sankuai.meituan.mapsdk.mapcore.area;

import com.google.gson.annotations.SerializedName;

/** Where the current region-outline data can be downloaded, and its version. */
public class OutlineConfig {

    @SerializedName("version")
    public String version;
    @SerializedName("url")
    public String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
