package com.sankuai.meituan.mapsdk.mapcore.config;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the "adapter" object of a config response.
 */
public class Config {
    @SerializedName("adapter")
    public Adapter mAdapter;

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter mAdapter) {
        this.mAdapter = mAdapter;
    }
}
