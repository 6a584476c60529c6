/*
 * Reads and writes single values in the private "shared_util" preferences, a file apart from the
 * app's other preferences. Every call looks the preferences up again through
 * CalrevexApp.getAppContext(). No state is kept here, so the helpers work only once that context
 * is available.
 */
package com.calrevex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrevex.CalrevexApp;

/**
 * Small values the user-card screens keep between runs (the card last shown, drafts of a score).
 */
public final class SharedUtil {
    public static final String PREFS_NAME = "shared_util";

    private SharedUtil() {
    }

    private static SharedPreferences prefs() {
        return CalrevexApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPreferBool(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void setPreferBool(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getPreferInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void setPreferInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getPreferStr(String key) {
        // A missing key reads as an empty string rather than null.
        return prefs().getString(key, "");
    }

    public static void setPreferStr(String key, String value) {
        // apply returns at once and persists in the background.
        prefs().edit().putString(key, value).apply();
    }
}
