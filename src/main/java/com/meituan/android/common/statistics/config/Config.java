package com.meituan.android.common.statistics.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.statistics.network.NetworkController;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.LogUtil;
import com.meituan.android.common.statistics.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kept for older callers. Only the switch flag is read through SharedPreferencesHelper; the counts
 * live only in this object.
 */
@Deprecated
public class Config {

    public Config(Context context) {
        mContext = context;

        mIsRunning = new AtomicBoolean(false);
        // Defaults: up to 3 tries per failed report and 50 items per report, until changed through
        // the setters.
        mTryCountIfFail = 3;
        mReportMaxCount = 50;
    }

    public Context getContext() {
        // Always hands out the application context, so callers cannot hold on to an Activity
        // through this config.
        return mContext.getApplicationContext();
    }

    public int getReportCount() {
        return mReportMaxCount;
    }

    public int getTryCount() {
        return mTryCountIfFail;
    }

    public boolean isSwitchOn() {
        return SharedPreferencesHelper.getInstance(mContext).isSwitchOn();
    }

    public void setReportCount(int count) {
        mReportMaxCount = count;
    }

    public void setTryCount(int count) {
        mTryCountIfFail = count;
    }

    public void start() {
    }

    private boolean isNeedRefreshSwitch() {
        return SharedPreferencesHelper.getInstance(mContext).isNeedRefreshSwitch();
    }

    /**
     * Queries the config service with app name, platform and version. A non-empty reply turns the
     * switch off when it contains this app's version name, and on otherwise. A failed or empty
     * reply leaves the stored switch unchanged.
     */
    private void obtain() {
        String configStr = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put(CONFIG_NAME_APPNM, AppUtil.getApplicationName(mContext));
        params.put(CONFIG_NAME_PLATFORM, CONFIG_CONSTANT_ANDROID);
        params.put(CONFIG_NAME_APP_VERSION, "4.23.0");

        // A network failure is only logged; configStr stays null and the check below is skipped.
        try {
            configStr = NetworkController.obtainConfig(params);
        } catch (Exception e) {
            LogUtil.e("statistics", "Reporter - obtain: " + e.getMessage(), e);
        }

        try {
            if (!TextUtils.isEmpty(configStr)) {
                if (configStr.contains(AppUtil.getVersionName(mContext))) {
                    saveSwitch(false);
                }
                else {
                    saveSwitch(true);
                }
            }
        } catch (Exception e) {
            LogUtil.e("statistics", "Config - obtain: " + e.getMessage(), e);
        }
    }

    private void saveSwitch(boolean switchOn) {
        SharedPreferencesHelper.getInstance(mContext).saveSwitch(switchOn);
    }

    public Context mContext;
    public AtomicBoolean mIsRunning;
    public int mReportMaxCount;
    public int mTryCountIfFail;

    public static final String CONFIG_NAME_APP_VERSION = "version";
    public static final String CONFIG_NAME_APPNM = "appname";
    public static final String CONFIG_NAME_PLATFORM = "platform";
    public static final String CONFIG_CONSTANT_ANDROID = "android";

    public class ConfigResult {
        /**
         * The JSON key is "switch", a Java keyword, so it is mapped onto another field name.
         */
        @SerializedName("switch")
        public String switchOff;
    }
}
