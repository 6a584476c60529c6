/*
 * One shared instance whatever context is passed in: put records each key it stores and hands the
 * value to RequestManager's cache, get reads it back from there, and clear removes only the keys
 * recorded here.
 */
package unnamed;

import android.content.Context;

import com.zalnovan.net.RequestManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps parsed results under cache keys. It shares the result cache of the request queue, so a
 * request later sent with the same key is answered from what was put here.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    /**
     * Keys in the order of their first put; clear walks this set, so cache entries that were not
     * put here are left alone.
     */
    private final Set<String> keys = new LinkedHashSet<String>();

    /** A kept result (the same object under both names). */
    public static class Entry {
        public final Object data;
        public final Object value;

        Entry(Object data) {
            this.data = data;
            this.value = data;
        }
    }

    /** A kept result. */
    public static class CacheEntry extends Entry {
        CacheEntry(Object data) {
            super(data);
        }
    }

    public static CacheManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Keeps value under key for seconds (0 or less: for the life of the process). */
    public synchronized void put(String key, Object value, long seconds) {
        // A null key or value is ignored and nothing is recorded.
        if (key == null || value == null) {
            return;
        }
        keys.add(key);
        RequestManager.getInstance().putCache(key, value, seconds);
    }

    public void put(String key, Object value) {
        put(key, value, 0);
    }

    /** The entry kept under key, or null when there is none or it expired. */
    public CacheEntry get(String key) {
        Object value = RequestManager.getInstance().getCache(key);
        // Each call wraps the value in a new entry; a missing value gives null, never an empty
        // entry.
        return value == null ? null : new CacheEntry(value);
    }

    /** Drops everything put here. */
    public synchronized void clear() {
        for (String key : keys) {
            RequestManager.getInstance().removeCache(key);
        }
        // The keys are forgotten after removal, so a second clear has nothing to remove.
        keys.clear();
    }
}
