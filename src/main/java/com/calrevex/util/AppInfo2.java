/*
 * Lazily created singleton wrapping the private "app_info" SharedPreferences. Its constructor also
 * copies the installed versionName into two static fields, so those fields stay empty until
 * getInstance has run once. All getters and setters read and write that one store, and writes use
 * apply(), which returns before the data reaches disk.
 */
package com.calrevex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * The app's version and a small preference store ("app_info") for flags and counters the screens
 * keep between runs.
 */
public class AppInfo2 {
    public static final String PREFS_NAME = "app_info";
    public static final String GUIDE_VIEW_SHOWN = "guide_view_shown";

    /** versionName of the installed app; set the first time an instance is made. */
    public static String version = "";
    /**
     * Same value as version; the constructor writes both together.
     */
    public static String appVersion = "";

    private static AppInfo2 instance;
    private final SharedPreferences prefs;

    /**
     * A failure reading the package info, or a null versionName, leaves both version fields at
     * their earlier value.
     */
    private AppInfo2(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                version = info.versionName;
                appVersion = info.versionName;
            }
        } catch (Exception e) {
            // the version stays empty
        }
    }

    /**
     * Synchronized so two threads cannot create two instances. The application context is kept so
     * that an activity passed in is not held by the singleton, and the context of any later call
     * is ignored.
     */
    public static synchronized AppInfo2 getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static AppInfo2 get(Context context) {
        return getInstance(context);
    }

    public static AppInfo2 a(Context context) {
        return getInstance(context);
    }

    /**
     * A missing key reads as the empty string, not null.
     */
    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Short-named aliases of putString and putBoolean.
     */
    public void a(String key, String value) {
        putString(key, value);
    }

    public void b(String key, boolean value) {
        putBoolean(key, value);
    }
}
