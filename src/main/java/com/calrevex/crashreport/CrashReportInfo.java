package com.calrevex.crashreport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dianping.crashreport.init.CrashInfoProvider;
import com.dianping.util.ProcessUtils;
import com.calrevex.CalrevexApp;
import com.calrevex.base.DeviceUuid;
import com.calrevex.base.UserManager;
import com.calrevex.base.util.AppEnvironment;
import com.calrevex.util.CityLocationManager;

import org.json.JSONObject;

/**
 * Supplies the app id, debug flag, custom fields and page trace attached to crash reports.
 */
public class CrashReportInfo implements CrashInfoProvider {

    private static final String TAG = "a";

    @Override
    public String getAppId() {
        return "106";
    }

    @Override
    public boolean isDebug() {
        // The debug flag follows AppEnvironment.initialized.
        return AppEnvironment.initialized;
    }

    @Override
    public JSONObject getCustomInfo() {
        // Each field has its own try, so one failing lookup only drops that key and the rest still
        // reach the report.
        JSONObject dict = new JSONObject();
        try {
            dict.put("appVersion", AppEnvironment.versionName);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            dict.put("unionId", DeviceUuid.getUuid());
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            dict.put("deviceid", AppEnvironment.deviceId);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            dict.put("dpid", "DP");
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            // Null after the last activity is destroyed; JSONObject.put with a null value leaves
            // the key out.
            dict.put("sessionid", AppLifecycleMonitor.sessionId);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            dict.put("cityid", CityLocationManager.getCityNewCode(CalrevexApp.getAppContext()));
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            dict.put("token", UserManager.getInstance().getToken());
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            dict.put("network", getNetworkType());
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            dict.put("processName", ProcessUtils.getProcessName(CalrevexApp.getAppContext()));
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            dict.put("processor", ProcessUtils.isMainProcess(CalrevexApp.getAppContext()) ? "main" : "sub");
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            // lat and lng share one try: if the latitude lookup throws, neither key is written.
            dict.put("lat", CityLocationManager.getLastLatitude());
            dict.put("lng", CityLocationManager.getLastLongitude());
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }

        return dict;
    }

    @Override
    public String getPageTrace() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String urlScheme : UrlSchemeLog.getShownSchemes()) {
            stringBuilder.append(urlScheme).append("\n");
        }
        return stringBuilder.toString();
    }

    private ConnectivityManager connectivityManager;

    /**
     * Stays "unknown" when there is no service or active network or the lookup throws; mobile
     * gives e.g. "mobile(LTE,null)" when extra info is null.
     */
    private String getNetworkType() {
        String netType = "unknown";
        try {
            if (connectivityManager == null) {
                // The manager is looked up once and cached after the first non-null result.
                connectivityManager = (ConnectivityManager) CalrevexApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            netType = "wifi";
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            netType = "mobile(" + networkInfo.getSubtypeName() + "," + networkInfo.getExtraInfo() + ")";
                            break;
                        default:
                            netType = networkInfo.getTypeName();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }

        return netType;
    }

}
