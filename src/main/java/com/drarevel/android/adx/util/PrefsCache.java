/*
 * Thin wrapper over one private SharedPreferences file held in static fields; getInstance builds
 * it from the application context so no activity is retained, and putString writes asynchronously
 * through apply.
 */
package com.drarevel.android.adx.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsCache {
    public static SharedPreferences preferences;
    public static PrefsCache instance;

    public PrefsCache(Context context) {
        preferences = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
    }

    public static PrefsCache getInstance(final Context context) {
        // Both statics are set by the first call; later calls skip construction and return the
        // existing instance.
        if (preferences == null) {
            instance = new PrefsCache(context.getApplicationContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
