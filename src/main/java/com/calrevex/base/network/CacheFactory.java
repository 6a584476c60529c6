/*
 * Static accessor that returns the response cache held by CacheProvider, so callers need not
 * reference the provider.
 */
package com.calrevex.base.network;

import com.meituan.android.movie.cache.MovieCache;

/**
 * The response cache the api services share (see {@link CacheProvider}).
 */
public final class CacheFactory {

    private CacheFactory() {
    }

    public static MovieCache getCache() {
        return CacheProvider.getCache();
    }
}
