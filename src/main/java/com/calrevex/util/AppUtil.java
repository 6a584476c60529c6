/*
 * Two static checks: a once-a-day refresh gate kept as a timestamp in the private "app_util"
 * preferences, and a wifi check.
 */
package com.calrevex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide checks of the older screens: whether the stored lists are due a refresh, and whether
 * the device is on wifi.
 */
public class AppUtil {
    private static final String PREFS = "app_util";
    private static final String KEY_LAST_REFRESH = "last_cache_refresh";
    /** The stored lists are refreshed at most once a day. */
    private static final long REFRESH_INTERVAL = 24L * 60 * 60 * 1000;

    /**
     * True when the stored lists were last refreshed a day or more ago (or never); a true answer
     * records now as the time of the refresh, which the caller then runs.
     */
    public static boolean shouldRefreshCache(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong(KEY_LAST_REFRESH, 0L);
        // Not due while less than a day has passed. A stored time later than now fails now >= last
        // and counts as due. E.g. last = 10:00 yesterday, now = 09:00 today: 23h < 24h, so false.
        if (now - last < REFRESH_INTERVAL && now >= last) {
            return false;
        }
        // The check also claims the refresh, so a second call on the same day returns false even
        // if the refresh then fails.
        prefs.edit().putLong(KEY_LAST_REFRESH, now).apply();
        return true;
    }

    /** True when the active network is wifi. */
    public static boolean isWifiContected(Context context) {
        return context != null && NetworkUtils.isWifi(context);
    }
}
