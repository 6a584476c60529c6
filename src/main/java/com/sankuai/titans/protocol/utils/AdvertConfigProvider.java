/*
 * Creates one Gson when the class initialises and returns that same instance from every gson()
 * call; the private constructor prevents instances.
 */
package com.sankuai.titans.protocol.utils;

import com.google.gson.Gson;

/** The container's shared Gson. (The SDK names this holder so.) */
public final class AdvertConfigProvider {

    private static final Gson GSON = new Gson();

    private AdvertConfigProvider() {
    }

    public static Gson gson() {
        return GSON;
    }
}
