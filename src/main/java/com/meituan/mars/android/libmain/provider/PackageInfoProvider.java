/*
 * Reads the host app's package name and version once and shares them through a lazily built
 * singleton. getInstance returns null until it has been called with a non-null context, and the
 * first context decides the values.
 */
package com.meituan.mars.android.libmain.provider;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meituan.mars.android.libmain.utils.LogUtils;

/**
 * Package name and version of the host app.
 */
public class PackageInfoProvider {
    public static volatile PackageInfoProvider instance;

    public String packageName;
    public String versionName;
    public int versionCode;

    public static PackageInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (PackageInfoProvider.class) {
                if (instance == null && context != null) {
                    instance = new PackageInfoProvider(context);
                }
            }
        }
        return instance;
    }

    public PackageInfoProvider(Context context) {
        packageName = context.getPackageName();
        try {
            // Flag 0 asks only for basic package info; if the lookup fails, versionName stays null
            // and versionCode stays 0, while packageName is still set.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Throwable e) {
            LogUtils.d("PackageInfoProvider exception: " + e.getMessage());
        }
    }
}
