package com.drarevel.android.common.utils.dimen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 尺寸转换
 */
public class DimenConverter {
    public Context context;

    public static DimenConverter instance;

    public DimenConverter(Context context) {
        // Keeps the application context, so the shared instance does not hold on to the activity
        // or view context it was given.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used. Later calls return the same instance and ignore their
     * argument.
     */
    public static DimenConverter getInstance(Context context) {
        if (instance == null) {
            instance = new DimenConverter(context);
        }
        return instance;
    }

    public final float convertDimension(int fromUnit, float fromValue, DisplayMetrics metrics) {
        switch (fromUnit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(fromUnit, fromValue, metrics);

            // 6: px 转 dp
            case 6:
                // For example, 30 px at density 3.0 gives 10.
                return fromValue / metrics.density;

            // 7: px 转 sp
            case 7:
                return fromValue / metrics.scaledDensity;

            default:
                // Any unit not listed gives 0 instead of throwing.
                return 0;
        }
    }

    public int dpToPx(float dp) {
        // The cast truncates: 1.5 dp at density 1.5 is 2.25 px and returns 2.
        return (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
