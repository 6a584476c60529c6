package com.meituan.mars.android.libmain.log.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device fields are static and shared by every instance, filled by initDeviceInfo. Only time and
 * content belong to one instance.
 */
public class DeviceLogInfo {
    public static String phoneModel;//phone_model
    public static String systemVersion;//system_version
    public static String userId;
    public static String uuid;
    public static String imei;
    public static String sdkVersion;
    public static String loggerVersion;
    public static boolean isDebug;
    public static String packageInfo;
    public static boolean isMainProc = true;

    public String time;
    public String content;

    public DeviceLogInfo(String content) {
        //当前的时间
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date());
        this.content = content;
    }

    @SuppressLint("MissingPermission")
    public static void initDeviceInfo(Context context) {
        phoneModel = Build.MODEL;
        systemVersion = Build.VERSION.RELEASE;
        isDebug = LocationUtils.isBuildConfigDebug(context);
        loggerVersion = "1.6";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw, for example without the phone permission; imei then keeps its
            // earlier value.
            imei = tm.getDeviceId();
        } catch (Throwable e) {
            //do nothing
        }
        packageInfo = getPackageVersion(context);
        isMainProc = DeviceInfoProvider.getInstance(context).isMainProcess();
    }

    /**
     * Keys are the server's field names. isDebug and isMainProc are always written; null strings
     * are left out by putOpt.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("time", time);
            json.putOpt("phone_model", phoneModel);
            json.putOpt("system_version", systemVersion);
            json.putOpt("UserID", userId);
            json.putOpt("UUID", uuid);
            json.putOpt("IMEI", imei);
            json.putOpt("sdk_version", sdkVersion);
            json.putOpt("logger_version", loggerVersion);
            json.putOpt("content", content);
            json.putOpt("isDebug", isDebug);
            json.putOpt("packageInfo", packageInfo);
            json.putOpt("isMainProc", isMainProc);
            return json.toString();
        } catch (JSONException e) {
            LogUtils.log(DeviceLogInfo.class, e);
        }
        return null;
    }

    /**
     * 返回 "包名:版本号"，失败时返回 null
     */
    public static String getPackageVersion(Context context) {
        // Gives a value like "pkg:1.0", with flags 0 so only basic package info is read. Returns
        // null if the lookup throws.
        String packageName = context.getApplicationContext().getPackageName();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageName + ":" + packageInfo.versionName;
        } catch (Throwable e) {
            LogUtils.log(DeviceLogInfo.class, e);
        }

        return null;
    }
}
