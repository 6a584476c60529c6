package com.drarevel.android.presentation.search.controler;

import com.google.gson.Gson;

public class GsonProvider {

    public static volatile GsonProvider instance;
    public Gson gson = new Gson();

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static GsonProvider getInstance() {
        if(instance == null) {
            synchronized(GsonProvider.class) {
                if (instance == null) {
                    instance = new GsonProvider();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
