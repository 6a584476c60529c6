/*
 * A process-wide key/value store backed by a ConcurrentHashMap; it is shared by all threads and
 * lasts until clear.
 */
package com.meituan.android.yoda.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values of the running verification, keyed by request code. */
public final class DataStore {

    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    private DataStore() {
    }

    public static void put(String key, Object value) {
        // ConcurrentHashMap throws on null keys or values, so such puts are dropped silently
        // instead. As a result, a null value can never remove an entry.
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public static Object get(String key) {
        // For the same reason, a null key gives null instead of an exception.
        return key != null ? values.get(key) : null;
    }

    public static void clear() {
        values.clear();
    }
}
