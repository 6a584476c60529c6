/*
 * Reads and writes MSI's JSON through one shared Gson instance.
 */
package com.meituan.msi.util;

import com.google.gson.Gson;

/**
 * MSI's JSON reading and writing (Gson). fromJson gives null for text it cannot read.
 */
public class JsonUtils {
    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            // Any parse or type error is swallowed and yields null, so callers cannot tell
            // unreadable text from a JSON null.
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
