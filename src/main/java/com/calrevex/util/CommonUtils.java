/*
 * Thin helpers for the wala rows: dp sizes are converted through ScreenUtil, and a null collection
 * counts as empty.
 */
package com.calrevex.util;

import android.content.Context;

import java.util.Collection;

/**
 * Small helpers of the wala rows: dp to px and empty-list checks.
 */
public class CommonUtils {

    public static int dip2px(Context context, float dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
