/*
 * Gives an id that lasts for the app install. getUUID reads it from a private preferences file
 * and, on the first call, creates and stores a random UUID; being synchronized, two concurrent
 * first calls cannot create different ids.
 */
package org.teldetix.playsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id for this app on this device: a random UUID made once and kept in the app's preferences.
 */
public final class IDFVUtility {
    private static final String PREFS = "qiyisdk_idfv";
    private static final String KEY = "uuid";

    private IDFVUtility() {
    }

    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the value, so the next call in this process finds it.
            prefs.edit().putString(KEY, uuid).apply();
        }
        return uuid;
    }
}
