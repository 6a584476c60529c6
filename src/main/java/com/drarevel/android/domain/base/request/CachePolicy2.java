package com.drarevel.android.domain.base.request;

/**
 * Fetch policy carried in RequestParams, which defaults to PreferCache.
 */
public enum CachePolicy2 {
    ForceNetWork("force_network"),
    PreferNetWork("prefer_network"),
    PreferCache("prefer_cache"),
    ForceCache("force_cache");

    public String value;

    CachePolicy2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
