/*
 * Reads the app's own PackageInfo through the package manager and turns it into version strings
 * that are never null, using either a given context or the one from AppContextHolder.
 */
package com.calbefen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calbefen.bridge.AppContextHolder;

/**
 * The installed app's version, as the request parameters need it.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 ask for no extra data; the version name is part of the basic info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * versionName, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A null context, a missing package or a package without versionName all give an empty
        // string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName() {
        return getVersionName(AppContextHolder.getContext());
    }

    /**
     * The version sent with orders: the version name.
     */
    public static String getVersion(Context context) {
        return getVersionName(context);
    }
}
