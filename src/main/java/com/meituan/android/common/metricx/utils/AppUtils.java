/*
 * Reads the app's display label from the package manager.
 */
package com.meituan.android.common.metricx.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppUtils {

    private AppUtils() {
    }

    /** The app's label, or its package name. */
    public static String getAppName(Context context) {
        // A null context gives null rather than a name.
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info != null ? context.getPackageManager().getApplicationLabel(info) : null;
        // When there is no application info or no label, the package name is returned instead.
        return label != null ? label.toString() : context.getPackageName();
    }
}
