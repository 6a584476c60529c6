/*
 * Starts the collector only when two boolean flags in the config preferences are both true. Both
 * default to false, so a missing key keeps the collector off and only a log line is written. A
 * null context returns at once, before anything else is touched.
 */
package com.meituan.mars.android.collector;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.mars.android.collector.utils.LogUtils;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.updater.ConfigCenter;

/**
 * Entry of the location-data collector. It runs only when the server has switched it on
 * ("ctrl_enable_collector_jar" from the gears ctrl string, and "enable_report" from the config).
 */
public class LocationCollector {

    public static void init(Context context, NetworkRequester requester) {
        if (context == null) {
            return;
        }
        SharedPreferences config = ConfigCenter.getConfigPreferences(context);
        if (!config.getBoolean("ctrl_enable_collector_jar", false) || !config.getBoolean("enable_report", false)) {
            LogUtils.d("LocationCollector disabled by config");
            return;
        }
        // CollectorContext must be set up first, because the manager is handed the context it
        // holds rather than the caller's.
        CollectorContext.init(context);
        CollectorManager.init(CollectorContext.getContext(), requester);
    }
}
