/*
 * Converts dp to pixels and rounds to the nearest pixel, e.g. 10dp at density 1.5 gives (int)(15 +
 * 0.5) = 15.
 */
package com.dianping.titans.utils;

import android.content.Context;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
