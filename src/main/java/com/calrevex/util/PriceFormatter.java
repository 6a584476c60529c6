/*
 * Formats signed cent amounts as yuan text using integer division only, with no floating point.
 */
package com.calrevex.util;

/**
 * Prices the order api gives in cents, as yuan text without needless zeros (1990 gives "19.9").
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static String format(int cents) {
        String sign = cents < 0 ? "-" : "";
        int abs = Math.abs(cents);
        int yuan = abs / 100;
        int rest = abs % 100;
        if (rest == 0) {
            return sign + yuan;
        }
        // One trailing zero is dropped: 1990 gives "19.9", 1905 gives "19.05", 2000 gives "20" and
        // -250 gives "-2.5".
        return rest % 10 == 0 ? sign + yuan + "." + (rest / 10) : sign + yuan + "." + (rest < 10 ? "0" + rest : String.valueOf(rest));
    }
}
