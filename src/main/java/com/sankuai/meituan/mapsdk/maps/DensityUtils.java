/*
 * Reads display metrics from the context's resources to turn dp into pixels and to report the
 * screen's dpi.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;

/** Density conversions for map views. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // giving 5.
        return (int) (dp * density + 0.5f);
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
