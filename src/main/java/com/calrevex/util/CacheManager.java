/*
 * Lazily created singleton over the application context. Keyed objects go through
 * com.android.volley.cache.a, whose instance a.a(context) is fetched on every call. clearCache
 * walks the internal and external cache directories and deletes their contents.
 */
package com.calrevex.util;

import android.content.Context;

import com.android.volley.cache.a;

import java.io.File;

/**
 * The app's local caches: objects stored under keys (com.android.volley.cache.a) and the cache
 * directory, which the settings screen and an app update clear.
 */
public final class CacheManager {
    private static CacheManager instance;
    private final Context context;

    /** An object read from the cache and whether its lifetime has passed. */
    public static class CacheResult {
        public Object data;
        public boolean expired;

        CacheResult(Object data, boolean expired) {
            this.data = data;
            this.expired = expired;
        }
    }

    private CacheManager(Context context) {
        // The application context is kept so that an activity passed in is not held by the
        // singleton; later getInstance calls ignore their context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /** Same as {@link #getInstance(Context)}. */
    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    /** The object stored under key, or null. */
    public CacheResult get(String key) {
        a.c entry = a.a(context).b(key);
        // A missing key gives null rather than an empty result; the entry's a and b fields become
        // data and expired.
        return entry == null ? null : new CacheResult(entry.a, entry.b);
    }

    /** Stores value under key for ttlSeconds. */
    public void put(String key, Object value, long ttlSeconds) {
        a.a(context).a(key, value, ttlSeconds);
    }

    /** Drops the object stored under key, so the next load fetches it afresh. */
    public void refresh(String key) {
        a.a(context).c(key);
    }

    /** Deletes everything in the app's cache directories. */
    public void clearCache() {
        delete(context.getCacheDir());
        // getExternalCacheDir may return null, and delete skips a null directory.
        delete(context.getExternalCacheDir());
    }

    public void clear() {
        clearCache();
    }

    private static void delete(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Subdirectories are emptied before their own delete, because File.delete removes only
        // empty directories. Failed deletes are ignored, and the top cache directories themselves
        // stay.
        for (File f : files) {
            if (f.isDirectory()) {
                delete(f);
            }
            f.delete();
        }
    }
}
