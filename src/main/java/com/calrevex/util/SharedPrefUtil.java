/*
 * Keeps one process-wide handle on the "Calrevex" private preferences; getInstance creates it
 * once, and getString and putString read and write through it.
 */
package com.calrevex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences ("Calrevex", the file {@link PrefsUtils} uses) as an object.
 */
public class SharedPrefUtil {
    private static SharedPrefUtil instance;
    private final SharedPreferences prefs;

    private SharedPrefUtil(Context context) {
        prefs = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefUtil getInstance(Context context) {
        if (instance == null) {
            // The application context is kept when there is one, so the singleton does not hold an
            // Activity. The first call's context decides the preferences object for the rest of
            // the process.
            instance = new SharedPrefUtil(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a getString that follows already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }
}
