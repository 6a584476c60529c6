/*
 * Gives the older screens the status bar height and three size flags of ScreenUtil through static
 * calls; each flag getter runs initScreenMetrics for the context first and only then reads the
 * inherited static flag.
 */
package com.calrevex.util;

import android.content.Context;

/**
 * Screen measures and size classes of the older screens (see {@link ScreenUtils}).
 */
public class SysUtil extends ScreenUtil {

    public static int getStatusHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /** Size classes of the measured screen; the context may be null once it was measured. */
    public static boolean isLargeScreen(Context context) {
        initScreenMetrics(context);
        return largeScreen;
    }

    public static boolean isXLargeScreen(Context context) {
        initScreenMetrics(context);
        return isXLarge;
    }

    public static boolean isXXLargeScreen(Context context) {
        initScreenMetrics(context);
        return isXXLarge;
    }
}
