/*
 * Holds one shared GsonBuilder and the Gson built from it: callers configure the builder, and the
 * first getGson call builds and caches the Gson.
 */
package com.meituan.passport;

import androidx.annotation.RestrictTo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * a gson provider
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class GsonProvider {
    public static GsonProvider instance;

    public final GsonBuilder gsonBuilder;

    public Gson gson;

    public GsonProvider() {
        gsonBuilder = new GsonBuilder();
    }

    public static synchronized GsonProvider getInstance() {
        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }

    /**
     * Builder changes made after the first build only take effect once this is called again.
     */
    public void buildGson() {
        gson = gsonBuilder.create();
    }

    public Gson getGson() {
        if (gson == null) {
            buildGson();
        }
        return gson;
    }
}
