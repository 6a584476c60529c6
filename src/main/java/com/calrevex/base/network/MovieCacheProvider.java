/*
 * Keeps no cache of its own; every call returns whatever CacheProvider.getCache gives at that
 * moment.
 */
package com.calrevex.base.network;

import com.meituan.android.movie.cache.MovieCache;

/**
 * The response cache the movie module uses: the app's shared one (see {@link CacheProvider}).
 */
public final class MovieCacheProvider {

    private MovieCacheProvider() {
    }

    public static MovieCache getMovieCache() {
        return CacheProvider.getCache();
    }
}
