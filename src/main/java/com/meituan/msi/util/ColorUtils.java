/*
 * Converts an MSI colour string into an Android ARGB int by reordering CSS hex forms into what
 * Color.parseColor accepts.
 */
package com.meituan.msi.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours as MSI APIs pass them: "#rgb", "#rrggbb", "#rrggbbaa" (CSS order, alpha last) or a
 * colour name. Unparseable values give black.
 */
public class ColorUtils {

    public static int parseColor(String color) {
        // Null or empty input gives black without trying to parse.
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        String c = color.trim();
        try {
            if (c.startsWith("#")) {
                String hex = c.substring(1);
                // Short form is expanded one digit at a time: "#abc" becomes "#aabbcc".
                if (hex.length() == 3) {
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
                }
                // Alpha is moved from last to first: "#11223344" becomes "#44112233". Other
                // lengths go to Color.parseColor unchanged, and its IllegalArgumentException
                // becomes black.
                if (hex.length() == 8) {
                    hex = hex.substring(6) + hex.substring(0, 6);
                }
                return Color.parseColor("#" + hex);
            }
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
