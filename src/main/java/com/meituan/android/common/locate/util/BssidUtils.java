/*
 * Parses BSSID text into a long by reading its hex digits and skipping colons and hyphens wherever
 * they appear.
 */
package com.meituan.android.common.locate.util;

import android.text.TextUtils;

/**
 * BSSIDs ("aa:bb:cc:dd:ee:ff") as 48-bit numbers, so that case and separators do not matter when
 * comparing them.
 */
public class BssidUtils {

    /**
     * 0 for null, empty or malformed input.
     */
    public static long bssidToLong(String bssid) {
        if (TextUtils.isEmpty(bssid)) {
            return 0L;
        }
        long value = 0L;
        int digits = 0;
        for (int i = 0; i < bssid.length(); i++) {
            char c = bssid.charAt(i);
            if (c == ':' || c == '-') {
                continue;
            }
            int d = Character.digit(c, 16);
            if (d < 0) {
                return 0L;
            }
            // Each digit adds 4 bits, so "AA:bb:CC:00:11:22" gives 0xAABBCC001122 whatever the
            // case or separators.
            value = (value << 4) | d;
            digits++;
        }
        // Exactly 12 digits are required. A longer string would have shifted bits out, so it
        // returns 0 like any other malformed input.
        return digits == 12 ? value : 0L;
    }
}
