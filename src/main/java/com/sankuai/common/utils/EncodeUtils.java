/*
 * Converts between bytes and Base64 text without line breaks, passing null through unchanged in
 * both directions.
 */
package com.sankuai.common.utils;

import android.util.Base64;

/** Base64 (no line breaks) between bytes and text. */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        // Android's Base64.decode throws IllegalArgumentException on malformed text; that
        // exception is not caught here.
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
