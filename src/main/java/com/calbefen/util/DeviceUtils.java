/*
 * Answers two checks against Build.VERSION.SDK_INT: one for a single API level and one for a
 * minimum level.
 */
package com.calbefen.util;

import android.os.Build;

/**
 * What the running Android version needs or allows.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Android 7.1 (API 25) throws from a toast shown after its window token is gone; there the
     * toast's handler is wrapped to swallow that.
     */
    public static boolean isHookEnabled() {
        // This is true for API 25 only; earlier and later versions do not turn the wrapping on.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    /**
     * The platform has the action bar attributes (API 11 and later).
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
