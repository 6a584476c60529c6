/*
 * Static helpers for page keys, app name, version name and Wi-Fi state. Each returns an empty
 * string or false, instead of throwing, when the context is null or the lookup fails.
 */
package com.meituan.android.common.statistics.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** App helpers of the analytics SDK. */
public final class AppUtil {

    private AppUtil() {
    }

    /** The key a page (activity or fragment object) is known under: its class and identity. */
    public static String generatePageInfoKey(Object page) {
        if (page == null) {
            return "";
        }
        // The identity hash is used rather than hashCode, so two live instances of one class get
        // different keys even if they override hashCode. For example, a.MainActivity gives
        // a.MainActivity@ followed by its hex identity hash. A null page gives the empty key.
        return page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }

    public static String getApplicationName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info != null ? context.getPackageManager().getApplicationLabel(info) : null;
        // Falls back to the package name when no label is available.
        return label != null ? label.toString() : context.getPackageName();
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing package and a null versionName both give the empty string.
            return pi.versionName != null ? pi.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
            // True only when the active network is connected and of Wi-Fi type. A missing service
            // or any throwable, such as one caused by a missing network-state permission, gives
            // false.
            return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable t) {
            return false;
        }
    }
}
