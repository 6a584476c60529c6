package com.calrevex.base.util;

import android.content.Context;

import com.calrevex.base.R;

import java.math.BigDecimal;

public class NumberUtils {
    /**
     * 把百分比的长度转换成相应的像素
     */
    public static int percentToPixels(Context context, float percent) {
        if (context == null) {
            return (int) percent;
        }
        return (int) (percent / 100.0f * context.getResources().getDimensionPixelSize(R.dimen.common_dp));
    }

    /**
     * Compares decimal forms, so 0.0 equals -0.0; NaN or infinity throws NumberFormatException.
     */
    public static boolean floatEquals(float a, float b) {
        BigDecimal bd1 = BigDecimal.valueOf(a);
        BigDecimal bd2 = BigDecimal.valueOf(b);
        return bd1.compareTo(bd2) == 0;
    }

    public static boolean doubleEquals(double a, double b) {
        BigDecimal bd1 = BigDecimal.valueOf(a);
        BigDecimal bd2 = BigDecimal.valueOf(b);
        return bd1.compareTo(bd2) == 0;
    }
}
