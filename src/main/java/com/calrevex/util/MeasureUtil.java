/*
 * Resolves the size a custom view wants against the parent's measure spec.
 */
package com.calrevex.util;

import android.view.View;

/**
 * Sizes for custom views' onMeasure.
 */
public class MeasureUtil {

    /**
     * The size to report for a measure spec and the size the view wants: exactly the spec's size
     * when it is EXACTLY, at most it when AT_MOST, the wanted size when UNSPECIFIED.
     */
    public static int getMeasureSize(int measureSpec, int desiredSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            // AT_MOST clamps the wanted size: wanting 500 under a 300 limit gives 300, while
            // wanting 200 gives 200.
            return Math.min(desiredSize, size);
        }
        // UNSPECIFIED sets no limit, so the wanted size is used as it is.
        return desiredSize;
    }
}
