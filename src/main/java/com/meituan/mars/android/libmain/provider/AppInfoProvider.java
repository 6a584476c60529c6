/*
 * Builds the app-info record and reads its switch and interval, all through the context of the
 * running location service. With no service running, reporting reads as off, the interval as 600
 * seconds, and the record as an empty JSON object.
 */
package com.meituan.mars.android.libmain.provider;

import android.content.Context;
import android.os.Build;

import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.MtLocationService;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.updater.SourceAppInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The periodic app-info line written to the Alog: which app, version, process and SDK run the
 * location service. Switch and interval come from the config preferences.
 */
public class AppInfoProvider {

    public static Context getContext() {
        MtLocationService service = MtLocationManager.getService();
        return service == null ? null : service.getContext();
    }

    public static boolean isReportEnabled() {
        Context context = getContext();
        // Off by default; only an explicit true in the config preferences enables it.
        return context != null && ConfigCenter.getConfigPreferences(context).getBoolean("enable_report_app_info", false);
    }

    /**
     * Seconds between two reports, 600 unless configured.
     */
    public static long getReportInterval() {
        Context context = getContext();
        if (context == null) {
            return 600L;
        }
        long interval = ConfigCenter.getConfigPreferences(context).getLong("app_info_report_interval", 600L);
        // Zero or negative configured values also fall back, so 0 or -5 gives 600.
        return interval <= 0 ? 600L : interval;
    }

    public static JSONObject getAppInfo() throws JSONException {
        Context context = getContext();
        JSONObject json = new JSONObject();
        if (context == null) {
            return json;
        }
        // The source app name and version come from SourceAppInfo; the model and OS release come
        // from android.os.Build.
        SourceAppInfo appInfo = new SourceAppInfo(context);
        json.put("appname", appInfo.getSourceAppName());
        json.put("appver", appInfo.getSourceAppVersion());
        json.put("sdkver", appInfo.sdkVersion);
        json.put("process", DeviceInfoProvider.getInstance(context).getProcessName());
        json.put("model", Build.MODEL);
        json.put("osver", Build.VERSION.RELEASE);
        // Wall-clock milliseconds at the moment the record is built.
        json.put("time", System.currentTimeMillis());
        return json;
    }
}
