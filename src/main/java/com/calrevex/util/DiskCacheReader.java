/*
 * Looks up objects in the app's on-disk object cache by key through one process-wide reader, which
 * keeps only the context it needs to open the cache on each lookup.
 */
package com.calrevex.util;

import android.content.Context;

import com.android.volley.cache.a;

/**
 * Reads what the app stored in the object cache on disk (com.android.volley.cache.a).
 */
public final class DiskCacheReader {
    private static DiskCacheReader instance;
    private final Context context;

    private DiskCacheReader(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is used; contexts passed later are ignored.
     */
    public static synchronized DiskCacheReader getInstance(Context context) {
        if (instance == null) {
            instance = new DiskCacheReader(context);
        }
        return instance;
    }

    /** Same as {@link #read(String)}. */
    public Object get(String key) {
        return read(key);
    }

    /** The object stored under key (even when its lifetime has passed), or null. */
    public Object read(String key) {
        a.c entry = a.a(context).b(key);
        return entry == null ? null : entry.a;
    }
}
