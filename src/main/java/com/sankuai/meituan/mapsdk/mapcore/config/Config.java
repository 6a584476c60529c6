package com.sankuai.meituan.mapsdk.mapcore.config;

import com.google.gson.annotations.c_2;

/**
 * Holds the "adapter" object of a config response.
 */
public class Config {
    @c_2("adapter")
    public Adapter mAdapter;

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter mAdapter) {
        this.mAdapter = mAdapter;
    }
}
