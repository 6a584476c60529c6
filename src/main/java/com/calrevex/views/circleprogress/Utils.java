/*
 * Converts dp and sp to pixels by multiplying by density and by font-scaled density; 10 dp at
 * density 2 gives 20 pixels, unrounded.
 */
package com.calrevex.views.circleprogress;

import android.content.res.Resources;

/**
 * Unit conversions for the progress and count-down views.
 */
public final class Utils {

    private Utils() {
    }

    public static float dp2px(Resources resources, float dp) {
        return dp * resources.getDisplayMetrics().density;
    }

    public static float sp2px(Resources resources, float sp) {
        return sp * resources.getDisplayMetrics().scaledDensity;
    }
}
