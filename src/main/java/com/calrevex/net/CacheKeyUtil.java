/*
 * Joins a kind and an id with an underscore into a key for cached results; getKey, build and
 * generateKey are aliases of buildKey.
 */
package com.calrevex.net;

/**
 * Keys of cached api results: a kind and the ids that tell the cached items apart.
 */
public final class CacheKeyUtil {

    private CacheKeyUtil() {
    }

    /** kind + "_" + id; a null id gives kind + "_". */
    public static String buildKey(String kind, String id) {
        // A null becomes empty text: ("movie", "12") gives "movie_12", and (null, "12") gives
        // "_12".
        return (kind == null ? "" : kind) + "_" + (id == null ? "" : id);
    }

    public static String getKey(String kind, String id) {
        return buildKey(kind, id);
    }

    public static String build(String kind, String id) {
        return buildKey(kind, id);
    }

    public static String generateKey(String kind, String id) {
        return buildKey(kind, id);
    }
}
