/*
 * Lets a response object be told its source, network or cache, through one setter that takes a
 * DataOrigin.
 */
package com.meituan.android.movie.cache;

/**
 * A response type that wants to know whether it came from the network or from the cache. The
 * cached service proxy calls setOriginFrom before it hands the response on.
 */
public interface OriginAware {

    enum DataOrigin {
        NET,
        CACHE
    }

    void setOriginFrom(DataOrigin dataOrigin);
}
