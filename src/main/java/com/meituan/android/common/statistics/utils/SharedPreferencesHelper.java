/*
 * Process-wide wrapper of the private preferences file statistics_config, built once with
 * double-checked locking and holding the application context when there is one. saveSwitch stores
 * the flag and the current time together, and isNeedRefreshSwitch measures the age from that
 * stored time.
 */
package com.meituan.android.common.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics SDK's stored switches: whether reporting is on (default on), and when that
 * switch was last refreshed (refreshed at most once a day).
 */
public class SharedPreferencesHelper {
    public static final long REFRESH_MILLIS = 24 * 60 * 60 * 1000L;
    public static volatile SharedPreferencesHelper instance;

    public final SharedPreferences prefs;

    public static SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (instance == null) {
                    instance = new SharedPreferencesHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public SharedPreferencesHelper(Context context) {
        prefs = context.getSharedPreferences("statistics_config", Context.MODE_PRIVATE);
    }

    public boolean isSwitchOn() {
        return prefs.getBoolean("switch_on", true);
    }

    public boolean isNeedRefreshSwitch() {
        // With no stored time the default 0 makes the age the full epoch time, so a fresh install
        // always needs a refresh. Example: a save 25 hours ago gives 90,000,000 ms, above
        // 86,400,000, so true.
        return System.currentTimeMillis() - prefs.getLong("switch_time", 0) > REFRESH_MILLIS;
    }

    public void saveSwitch(boolean on) {
        // apply is asynchronous: prefs returns the new values at once, but they may reach disk
        // later.
        prefs.edit().putBoolean("switch_on", on).putLong("switch_time", System.currentTimeMillis()).apply();
    }
}
