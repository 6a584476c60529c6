/*
 * Formatting helpers for reported metric values.
 */
package com.sankuai.meituan.mtliveqos.utils;

import android.util.Log;

import com.sankuai.meituan.mtliveqos.common.NetworkType;

import java.text.NumberFormat;

public class ReportUtils {
    /**
     * Formats with the default-locale NumberFormat at most two fraction digits and parses the text
     * back, so 3.14159f becomes "3.14" and then 3.14f; if parsing fails, the input comes back
     * unrounded.
     */
    public static float roundToTwoDecimals(float value) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(2);
            return Float.parseFloat(format.format(value));
        } catch (Exception e) {
            return value;
        }
    }

    public static String getNetworkTypeName(int ordinal) {
        String name;
        try {
            // The ordinal is shifted by two into NetworkType.values(), so 0 reads the third
            // constant; an index out of range lands in the catch and yields NETWORK_UNKNOWN's
            // name.
            name = NetworkType.values()[ordinal + 2].getName();
        } catch (Exception e) {
            Log.e("ReportUtils", "getNetWorkType: ", e);
            return NetworkType.NETWORK_UNKNOWN.getName();
        }
        return name;
    }
}
