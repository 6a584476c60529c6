/*
 * The fields are public and mutable, with getters but no setters, so they are assigned directly;
 * both start null.
 */
package com.sankuai.meituan.mapsdk.search.core;

/** What every search query carries: the calling business and the platform it runs on. */
public abstract class BaseQuery {

    public String biz;
    public SearchPlatform searchPlatform;

    public String getBiz() {
        return biz;
    }

    public SearchPlatform getSearchPlatform() {
        return searchPlatform;
    }
}
