package com.meituan.android.movie.cache;

/**
 * How a cached service call uses the cache. A policy set on the service builder takes the place of
 * the method's {@link Cache} annotation unless it is UNSPECIFIED; a method annotated IGNORE_CACHE
 * is never cached.
 */
public enum CachePolicy {
    /** No choice made here: the method's annotation decides (no annotation: IGNORE_CACHE). */
    UNSPECIFIED,
    /** Network only; nothing is read from or written to the cache. */
    IGNORE_CACHE,
    /** A stored, unexpired response is returned; otherwise the network is asked and stored. */
    PREFER_CACHE,
    /** The network is asked and its response stored; on a network error a stored, unexpired response is returned. */
    PREFER_NETWORK,
    /** The network is asked and its response stored; the cache is never read. */
    STORE_ONLY
}
