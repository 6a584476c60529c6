/*
 * Rounds half-up through BigDecimal built from Float.toString, so the printed decimal digits, not
 * the binary fraction, decide the rounding.
 */
package com.drarevel.utils;

import java.math.BigDecimal;

/**
 * Number helper DateUtils.formatCount rounds with.
 */
public class ApiResponse2 {
    /**
     * value rounded half-up to scale decimals, e.g. round(15.06f, 1) = 15.1.
     */
    public static float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
