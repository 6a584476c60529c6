package com.meituan.android.movie.tradebase.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public final class TextFormatUtils {

    /**
     * "0.##" drops trailing zeros: 2.50 gives "2.5" and 3.0 gives "3". Values are rounded to two
     * places with half-even rounding.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.##");
    /**
     * Pads to at least two digits: 5 gives "05", while 123 stays "123".
     */
    public static final DecimalFormat twoDigitFormat = new DecimalFormat("00");

    public static boolean isEmptyOrNull(String text) {
        // The literal text "null" also counts as empty.
        return TextUtils.isEmpty(text) || TextUtils.equals(text, "null");
    }

    public static boolean isInteger(String text) {
        if (isEmptyOrNull(text)) {
            return false;
        }
        // \d* accepts zero digits, so "+" or "-" alone also match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(text).matches();
    }

    public static boolean isZeroValue(String value) {
        // "0", "000", "0.", ".0" and "0.00" match. "0.5" and " 0" do not.
        return TextUtils.isEmpty(value) || value.matches("[0]*(\\.[0]*)?");
    }

    public static String formatDecimal(double value) {
        return decimalFormat.format(value);
    }

    public static String formatTwoDigits(int value) {
        return twoDigitFormat.format(value);
    }
}
