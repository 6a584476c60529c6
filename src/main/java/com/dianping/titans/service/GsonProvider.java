package com.dianping.titans.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** The Gson of the offline-package service: only @Expose fields are read and written. */
public final class GsonProvider {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
