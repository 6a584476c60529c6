package com.meituan.mars.android.libmain.updater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.provider.PackageInfoProvider;
import com.meituan.mars.android.libmain.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责管理config的创建和更新等
 */
public class ConfigCenter {
    /**
     * TAG is prefixed to the log messages in buildConfigUrl.
     */
    public static final String TAG = "a";

    /**
     * Only logs a message when the config URL contains a marker such as test, dev, github or
     * miniflow. It never changes the URL or blocks a request.
     */
    public static void validateConfigUrl(Context context) {
        if (TextUtils.isEmpty("https://apimobile.example/locate/v2/sdk/config")) {
            return;
        }
        String message = null;
        String url = "https://apimobile.example/locate/v2/sdk/config".toLowerCase();
        if (url.contains("test")) {
            message = "there is test in url string";
        } else if (url.contains("dev")) {
            message = "there is dev in url string";
        } else if (url.contains("github")) {
            message = "there is github in url string";
        } else if (url.contains("miniflow")) {
            message = "there is miniflow in url string";
        } else if (!Character.isLetter(url.substring(7, 8).toCharArray()[0])) {
            message = "there is IP address in url string";
        }
        if (!TextUtils.isEmpty(message)) {
            LogUtils.d(message);
        }
    }

    /**
     * The file name carries the suffix from DeviceInfoProvider, so each suffix value gets its own
     * preferences file. Every read and write in this class goes through here.
     */
    public static SharedPreferences getConfigPreferences(Context context) {
        return context.getSharedPreferences(
                "location_config_center" + DeviceInfoProvider.getInstance(context).getPreferenceSuffix(),
                Context.MODE_PRIVATE);
    }

    /**
     * Writes every SdkConfig field, including defaults that were never set from JSON. Each key is
     * applied on its own; apply() writes to disk asynchronously, but readers in this process see
     * the value at once.
     */
    public static void saveConfig(Context context, SdkConfig config) {
        if (context == null) {
            return;
        }
        if (config == null) {
            return;
        }
        SharedPreferences preferences = getConfigPreferences(context);
        preferences
                .edit()
                .putInt("gps_mode", config.getGpsMode())
                .apply();
        preferences
                .edit()
                .putBoolean("enable_report",
                        config.isEnableReport())
                .apply();
        preferences
                .edit()
                .putString("repo_url_new", config.getRepoUrl())
                .apply();
        preferences
                .edit()
                .putLong("update_time",
                        config.getUpdateTime())
                .apply();
        preferences
                .edit()
                .putLong("last_update_time",
                        config.getLastUpdateTime())
                .apply();
        preferences
                .edit()
                .putLong("interval", config.getInterval())
                .apply();
        preferences
                .edit()
                .putBoolean("clear_collector_jar",
                        config.isClearCollectorJar())
                .apply();
        preferences
                .edit()
                .putLong("loc_wifi_interval",
                        config.getLocWifiInterval())
                .apply();
        preferences
                .edit()
                .putLong("coll_wifi_interval",
                        config.getCollWifiInterval())
                .apply();
        preferences
                .edit()
                .putInt("crash_upload_limit",
                        config.getCrashUploadLimit())
                .apply();
        preferences
                .edit()
                .putLong("coll_inert_duration",
                        config.getCollInertDuration())
                .apply();
        preferences
                .edit()
                .putLong("coll_inert_interval",
                        config.getCollInertInterval())
                .apply();
        preferences
                .edit()
                .putLong("coll_wifiscan_duration",
                        config.getCollWifiScanDuration())
                .apply();
        preferences
                .edit()
                .putBoolean("enable_megrez_1",
                        config.isEnableMegrez())
                .apply();
        preferences
                .edit()
                .putBoolean("enable_alog_write",
                        config.isEnableAlogWrite())
                .apply();
        preferences
                .edit()
                .putBoolean("enable_alog_upload",
                        config.isEnableAlogUpload())
                .apply();
        preferences
                .edit()
                .putBoolean("enable_subprocess_megrez",
                        config.isEnableSubprocessMegrez())
                .apply();
        preferences
                .edit()
                .putInt("maxAppsColl",
                        config.getMaxAppsColl())
                .apply();
        preferences
                .edit()
                .putInt("fs_upload_apps_min",
                        config.getFsUploadAppsMin())
                .apply();
        preferences
                .edit()
                .putInt("multi_wifi_scan_times",
                        config.getMultiWifiScanTimes())
                .apply();
        preferences
                .edit()
                .putInt("alog_upload_limit",
                        config.getAlogUploadLimit())
                .apply();
        preferences
                .edit()
                .putBoolean("is_permit_navi_report_sensor",
                        config.isPermitNaviReportSensor())
                .apply();
        // Stored in milliseconds, since the getter returns the value the setter already converted
        // from hours.
        preferences
                .edit()
                .putLong("db_cache_duration_limit",
                        config.getDbCacheDurationLimit())
                .apply();
        // Stored in bytes, since the setter already converted from megabytes.
        preferences
                .edit()
                .putLong("navi_mobile_data_volumn",
                        config.getNaviMobileDataVolume())
                .apply();
        preferences
                .edit()
                .putBoolean("is_enable_ble_scan",
                        config.isEnableBleScan())
                .apply();
    }

    /**
     * Repeats the null checks and then delegates to saveConfig.
     */
    public static void saveConfigSafely(Context context, SdkConfig config) {
        if (context == null) {
            return;
        }
        if (config == null) {
            return;
        }
        saveConfig(context, config);
    }

    /**
     * Parses the server JSON into a fresh SdkConfig and saves it only if the platform check
     * passes. An empty result does nothing. Any JSONException, including a key with the wrong
     * type, discards the whole response.
     */
    public static void loadConfigFromJson(Context context, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        SdkConfig sdkConfig = new SdkConfig();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Some keys fall back to the stored value when the JSON lacks them. Keys with no
            // fallback branch keep the SdkConfig default, and saveConfig then writes that default
            // over the stored value.
            SharedPreferences preferences = getConfigPreferences(context);
            if (jsonObject.has("enable_report")) {
                sdkConfig.setEnableReport(
                        jsonObject.getBoolean("enable_report"));
            } else {
                sdkConfig.setEnableReport(
                        preferences.getBoolean("enable_report",
                                false));
            }
            // interval不能小于10min
            long interval = 600000L;
            if (jsonObject.has("interval")) {
                interval = jsonObject.getLong("interval");
                // A server interval below 600000 ms (10 min) is raised to 600000. A value taken
                // from preferences is used as stored.
                if (interval < 600000L) {
                    interval = 600000L;
                }
                sdkConfig.setInterval(interval);
            } else {
                sdkConfig.setInterval(
                        preferences.getLong("interval",
                                interval));
            }
            if (jsonObject.has("gps_mode")) {
                sdkConfig.setGpsMode(
                        jsonObject.getInt("gps_mode"));
            }
            if (jsonObject.has("update_time")) {
                sdkConfig.setUpdateTime(
                        jsonObject.getLong("update_time"));
            } else {
                sdkConfig.setUpdateTime(
                        preferences.getLong("update_time", 0));
            }
            if (jsonObject.has("repo_url_new")) {
                sdkConfig.setRepoUrl(
                        jsonObject.getString("repo_url_new"));
            } else {
                sdkConfig.setRepoUrl(
                        preferences.getString("repo_url_new",
                                ""));
            }
            if (jsonObject.has("loc_wifi_interval")) {
                sdkConfig.setLocWifiInterval(
                        jsonObject.getLong("loc_wifi_interval"));
            } else {
                sdkConfig.setLocWifiInterval(
                        preferences.getLong("loc_wifi_interval",
                                0));
            }
            if (jsonObject.has("coll_wifi_interval")) {
                sdkConfig.setCollWifiInterval(
                        jsonObject.getLong("coll_wifi_interval"));
            } else {
                sdkConfig.setCollWifiInterval(
                        preferences.getLong(
                                "coll_wifi_interval", 0));
            }
            if (jsonObject.has("coll_wifiscan_duration")) {
                sdkConfig.setCollWifiScanDuration(
                        jsonObject
                                .getLong("coll_wifiscan_duration"));
            } else {
                sdkConfig.setCollWifiScanDuration(
                        preferences.getLong(
                                "coll_wifiscan_duration", 0));
            }
            if (jsonObject.has("coll_inert_duration")) {
                sdkConfig.setCollInertDuration(
                        jsonObject
                                .getLong("coll_inert_duration"));
            } else {
                sdkConfig.setCollInertDuration(
                        preferences.getLong(
                                "coll_inert_duration", 0));
            }
            if (jsonObject.has("coll_inert_interval")) {
                sdkConfig.setCollInertInterval(
                        jsonObject
                                .getLong("coll_inert_interval"));
            } else {
                sdkConfig.setCollInertInterval(
                        preferences.getLong(
                                "coll_inert_interval", 0));
            }
            if (jsonObject.has("crash_upload_limit")) {
                sdkConfig.setCrashUploadLimit(
                        jsonObject.getInt("crash_upload_limit"));
            } else {
                sdkConfig.setCrashUploadLimit(
                        preferences.getInt(
                                "crash_upload_limit", 0));
            }
            if (jsonObject.has("clear_collector_jar")) {
                sdkConfig.setClearCollectorJar(
                        jsonObject
                                .getBoolean("clear_collector_jar"));
            }

            // Always taken from preferences; the JSON is never consulted for this key.
            sdkConfig.setLastUpdateTime(
                    preferences.getLong("last_update_time", 0));
            if (jsonObject.has("enable_megrez_1")) {
                sdkConfig
                        .setEnableMegrez(
                                jsonObject.getBoolean("enable_megrez_1"));
            }
            if (jsonObject.has("enable_alog_upload")) {
                sdkConfig
                        .setEnableAlogUpload(
                                jsonObject.getBoolean("enable_alog_upload"));
            }
            if (jsonObject.has("enable_subprocess_megrez")) {
                sdkConfig
                        .setEnableSubprocessMegrez(
                                jsonObject.getBoolean("enable_subprocess_megrez"));
            }
            if (jsonObject.has("alog_upload_limit")) {
                sdkConfig
                        .setAlogUploadLimit(
                                jsonObject.getInt("alog_upload_limit"));
            }
            if (jsonObject.has("enable_alog_write")) {
                sdkConfig
                        .setEnableAlogWrite(
                                jsonObject.getBoolean("enable_alog_write"));
            }
            if (jsonObject.has("maxAppsColl")) {
                sdkConfig
                        .setMaxAppsColl(
                                jsonObject.getInt("maxAppsColl"));
            }
            if (jsonObject.has("fs_upload_apps_min")) {
                sdkConfig
                        .setFsUploadAppsMin(
                                jsonObject.getInt("fs_upload_apps_min"));
            }
            if (jsonObject.has("multi_wifi_scan_times")) {
                sdkConfig
                        .setMultiWifiScanTimes(
                                jsonObject.getInt("multi_wifi_scan_times"));
            }
            if (jsonObject.has("is_permit_navi_report_sensor")) {
                sdkConfig
                        .setPermitNaviReportSensor(
                                jsonObject.getBoolean("is_permit_navi_report_sensor"));
            }
            // The JSON value is in hours; the setter multiplies it to milliseconds.
            if (jsonObject.has("db_cache_duration_limit")) {
                sdkConfig
                        .setDbCacheDurationLimit(
                                jsonObject.getLong("db_cache_duration_limit"));
            } else {
                // 本地保存的是毫秒，换回小时
                sdkConfig.setDbCacheDurationLimit(preferences.getLong(
                        "db_cache_duration_limit", 12L * 60 * 60 * 1000) / (60 * 60 * 1000));
            }
            if (jsonObject.has("navi_mobile_data_volumn")) {
                sdkConfig
                        .setNaviMobileDataVolume(jsonObject.getLong("navi_mobile_data_volumn"));
            } else {
                // 本地保存的是B，换回M
                sdkConfig.setNaviMobileDataVolume(
                        preferences.getLong("navi_mobile_data_volumn", 2L * 1024 * 1024) / (1024 * 1024));
            }
            if (jsonObject.has("is_enable_ble_scan")) {
                sdkConfig.setEnableBleScan(jsonObject.getBoolean(
                        "is_enable_ble_scan"));
            } else {
                sdkConfig.setEnableBleScan(preferences.getBoolean(
                        "is_enable_ble_scan", false));
            }

            String validPlatform = null;
            // The key is read with this spelling. When it is absent, validPlatform stays null and
            // isValidPlatform accepts it.
            if (jsonObject.has("vaild_platform")) {
                validPlatform = jsonObject.getString("vaild_platform");
            }
            // This check runs after parsing, so a non-matching platform drops every parsed value
            // and nothing is saved.
            if (!isValidPlatform(validPlatform, context)) {
                LogUtils.d("ConfigCenter is not vaild vaild_platform " + validPlatform);
                return;
            }
            saveConfigSafely(context, sdkConfig);
        } catch (JSONException e) {
            LogUtils.d(e.getLocalizedMessage());
        }
    }

    /**
     * Returns true for a null platform list. Otherwise it is true only if one of the
     * semicolon-separated entries equals this app's package name, ignoring case. Empty entries
     * never match, so "" or ";" gives false, as does a null context or package name.
     */
    public static boolean isValidPlatform(String vaildPlatform, Context context) {
        boolean isValid = false;
        if (context == null) {
            LogUtils.d("ConfigCenter isVaild context null");
            return isValid;
        }
        if (vaildPlatform == null) {
            isValid = true;
            LogUtils.d("ConfigCenter isVaild vaild_platform null so vaild true");
            return isValid;
        }
        String[] platforms = vaildPlatform.split(";");
        if (platforms == null) {
            LogUtils.d("ConfigCenter isVaild platform null, vaild_platform " + vaildPlatform);
            return isValid;
        }
        if (platforms.length < 1) {
            LogUtils.d(
                    "ConfigCenter isVaild platform.length < 1, vaild_platform " + vaildPlatform);
            return isValid;
        }
        PackageInfoProvider applicationInfos = PackageInfoProvider.getInstance(context);
        if (applicationInfos == null) {
            LogUtils.d("ConfigCenter isVaild applicationInfos null");
            return isValid;
        }
        if (TextUtils.isEmpty(applicationInfos.packageName)) {
            LogUtils.d("ConfigCenter isVaild applicationInfos.platformName null");
            return isValid;
        }
        for (String tmp : platforms) {
            LogUtils.d("ConfigCenter tmp " + tmp);
            if (!TextUtils.isEmpty(tmp)
                    && applicationInfos.packageName.equalsIgnoreCase(tmp)) {
                isValid = true;
                break;
            }
        }
        LogUtils.d("ConfigCenter isVaild platformName " + applicationInfos.packageName
                + " vaild_platform " + vaildPlatform + " isVaild " + isValid);
        return isValid;
    }

    @SuppressLint({"ServiceCast", "MissingPermission"})
    public static String buildConfigUrl(Context context) {
        // Query parameters are appended in this order, after the fixed appname, platform and
        // version values.
        Uri.Builder uriBuilder = Uri.parse("https://apimobile.example/locate/v2/sdk/config").buildUpon();
        uriBuilder.appendQueryParameter("appname", "group");
        uriBuilder.appendQueryParameter(
                "platform", "android");
        uriBuilder.appendQueryParameter(
                "version", "2.8");
        if (context != null) {
            SourceAppInfo sourceAppInfo = new SourceAppInfo(context);
            uriBuilder.appendQueryParameter(
                    "source_appname",
                    sourceAppInfo.getSourceAppName());
            uriBuilder.appendQueryParameter(
                    "source_appver",
                    sourceAppInfo.getSourceAppVersion());
        }
        // 请求接口加上上一次请求的服务器时间戳
        if (context != null) {
            SharedPreferences sharedPreferences = getConfigPreferences(context);
            long timestamp = sharedPreferences
                    .getLong("last_time_request_new_config", 0);
            // A stored timestamp of 0 is treated as "none" and the parameter is left out.
            if (timestamp != 0) {
                uriBuilder.appendQueryParameter("timestamp", String.valueOf(timestamp));
            }
            // 加imei参数获取手机的唯一识别ID
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                uriBuilder.appendQueryParameter("IMEI", telephonyManager.getDeviceId());
            } catch (Throwable throwable) {
                LogUtils.d(TAG + "configcenter get imei exception: " + throwable.getMessage());
            }
        }
        String result = uriBuilder.toString();
        LogUtils.d(TAG + " config url is: " + result);
        return result;
    }
}
