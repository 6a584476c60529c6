/*
 * Static helpers for the network state, the app version and the device identifiers that requests
 * use. Both connectivity checks use activeNetwork, which turns a null context, a missing
 * ConnectivityManager or no active network into null, so both checks return false in those cases.
 * The version, device-id and password methods each delegate to one underlying call and are
 * reachable under several names.
 */
package com.calrevex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrevex.CalrevexApp;
import com.calrevex.base.init.DeviceIdUtil;

/**
 * Connectivity checks and the app and device values requests carry; passwords are sent as their
 * MD5 digest.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Mobile data gives false even when it is connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The installed version name; "" when unknown. */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // A failed package lookup gives an empty text, never null.
            return "";
        }
    }

    public static String getAppVersion() {
        // Uses the application context, so code without a Context gets the same result.
        return getAppVersion(CalrevexApp.getAppContext());
    }

    /** The client version requests report: the version name. */
    public static String getClientVersion() {
        return getAppVersion();
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }

    /** The app does not read the IMEI; the device id stands in for it. */
    public static String getImei(Context context) {
        // Returns the same value as getDeviceId.
        return DeviceIdUtil.getDeviceId(context);
    }

    /** A password as the login api takes it: its MD5 digest in lower-case hex. */
    public static String encryptPassword(String password) {
        return StringUtils.md5(password);
    }

    /**
     * encrypt and a give the same digest as encryptPassword.
     */
    public static String encrypt(String password) {
        return encryptPassword(password);
    }

    public static String a(String password) {
        return encryptPassword(password);
    }
}
