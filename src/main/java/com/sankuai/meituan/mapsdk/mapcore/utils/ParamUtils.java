/*
 * Holds small checks for text request parameters.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import android.text.TextUtils;

/** Checks of request parameters. */
public final class ParamUtils {

    private ParamUtils() {
    }

    /** True for a value with text in it (not blank, not the word "null"). */
    public static boolean isValid(String value) {
        // Examples: "  " and " NULL " give false, while "0" gives true.
        return !TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim()) && !"null".equalsIgnoreCase(value.trim());
    }
}
