/*
 * One Gson instance shared across the SDK instead of one per call.
 */
package com.meituan.android.common.locate.util;

import com.google.gson.Gson;

/**
 * The location SDK's shared Gson.
 */
public class JsonUtils {
    public static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
