package com.meituan.android.common.statistics.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class VersionUtil {
    /**
     * _0=_1 --> 0
     * _0>_1 --> 1
     * _0<_1 --> -1
     * 传入参数不合法 --> -2
     */

    public static final int VERSION_EQUAL = 0;
    public static final int VERSION_1_LARGE = 1;
    public static final int VERSION_1_SMALL = -1;
    public static final int VERSION_INVALID = -2;

    /**
     * Compares dot-separated numeric parts from left to right. A missing part counts as 0, so
     * "1.2" equals "1.2.0", and "1.10" is larger than "1.9".
     */
    public static int compareVersion(String _0, String _1) {
        // 参数合法性校验
        if (!isVersionValidate(_0) || !isVersionValidate(_1)) {
            return VERSION_INVALID;
        }

        String[] arr_0 = _0.split("\\.");
        String[] arr_1 = _1.split("\\.");

        int length = arr_0.length > arr_1.length ? arr_0.length : arr_1.length;
        for (int i = 0; i < length; i++) {
            // A non-numeric part is cut to its leading digits: "2beta" gives 2 and "rc" gives 0.
            int x_0 = i >= arr_0.length ? 0 : getIntValue(arr_0[i]);
            int x_1 = i >= arr_1.length ? 0 : getIntValue(arr_1[i]);

            if (x_0 > x_1) {
                return VERSION_1_LARGE;
            } else if (x_0 < x_1) {
                return VERSION_1_SMALL;
            }
        }

        return VERSION_EQUAL;
    }

    public static boolean isVersionValidate(String version) {
        if (TextUtils.isEmpty(version) || version.trim().length() == 0) {
            return false;
        }
        // A version needs at least one dot, so "10" is reported as invalid (-2).
        return version.contains(".");
    }

    @SuppressLint("all")
    public static int getIntValue(String str) {
        // All-digit parts are parsed here. getDigitsStr would return "" for them, because its
        // index stays 0.
        if (TextUtils.isDigitsOnly(str)) {
            return Integer.parseInt(str);
        }

        String intStr = getDigitsStr(str);
        if (TextUtils.isEmpty(intStr)) {
            return 0;
        }

        return Integer.parseInt(intStr);
    }

    @SuppressLint("all")
    public static String getDigitsStr(String str) {
        int length = str.length();
        int index = 0;
        for (int i = 0; i < length; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                index = i;
                break;
            }
        }

        // Index 0 means the string starts with a non-digit (or has no non-digit at all). Both
        // cases give "".
        if (index == 0) {
            return "";
        }

        return str.substring(0, index);
    }
}
