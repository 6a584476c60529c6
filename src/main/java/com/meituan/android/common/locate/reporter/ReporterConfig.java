/*
 * Lazily created singleton that reads the wifi cache lifetime from the SDK's reporter_config
 * preferences, falling back to five minutes (300,000 ms).
 */
package com.meituan.android.common.locate.reporter;

import android.content.SharedPreferences;

import com.meituan.android.common.locate.util.PrefsProvider;

/**
 * Reporting settings of the location SDK, as last delivered by its config (kept in the
 * "reporter_config" preferences), with built-in defaults.
 */
public class ReporterConfig {
    public static final long DEFAULT_WIFI_CACHE_EXPIRE = 5 * 60 * 1000L;

    public static volatile ReporterConfig instance;

    public SharedPreferences prefs;

    /**
     * Double-checked locking on a volatile field, so only one instance is ever stored.
     */
    public static ReporterConfig getInstance() {
        if (instance == null) {
            synchronized (ReporterConfig.class) {
                if (instance == null) {
                    instance = new ReporterConfig();
                }
            }
        }
        return instance;
    }

    public ReporterConfig() {
        // Fetched once. If no application context was known at creation, prefs stays null and the
        // default is returned for the life of the instance.
        prefs = PrefsProvider.getPreferences("reporter_config");
    }

    /**
     * Milliseconds a wifi scan cache stays fresh.
     */
    public long getWifiCacheExpireTime() {
        return prefs == null ? DEFAULT_WIFI_CACHE_EXPIRE : prefs.getLong("wifi_cache_expire_time", DEFAULT_WIFI_CACHE_EXPIRE);
    }
}
