/*
 * Static, stateless helpers. Most return an empty string or the caller's default for null or
 * unparsable input instead of throwing.
 */
package org.teldetix.playsdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers of the player: emptiness checks, number parsing with defaults, time and date
 * formats, URL encoding and MD5.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Empty also when the text is blank or the literal "null". */
    public static boolean isEmptyStr(String s) {
        // Both "  " and "NULL" count as empty, because the comparison ignores case after trimming.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // The value is converted with toString and then trimmed, so " 42 " gives 42. "4.2",
            // "abc" and "99999999999" (out of int range) all give the default.
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float toFloat(Object value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // Accepts any form Float.parseFloat does, so "1e3" gives 1000.0 and "NaN" gives NaN rather
        // than the default.
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** value as text, or defaultValue when it is null. */
    public static String toStr(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** A number of at least two digits: 5 gives "05". */
    public static String format2Number(int number) {
        // Only 0 to 9 are padded: -5 stays "-5" and 123 stays "123".
        return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String stringForTime(int timeMs) {
        // Whole seconds, truncated and never negative. For example, 3,725,000 ms is 3725 s, which
        // is 1 h, 2 min and 5 s and gives "1:02:05"; 65,000 ms gives "01:05"; 999 ms and negative
        // times give "00:00".
        int totalSeconds = Math.max(0, timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String dataFormat(Date date, String pattern) {
        // A new SimpleDateFormat per call, because that class is not thread-safe. Locale.US keeps
        // the digits ASCII on every device.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** The text URL-encoded as UTF-8 ("" for null). */
    public static String encoding(String s) {
        if (s == null) {
            return "";
        }
        try {
            // URLEncoder turns spaces into "+", so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this fallback is not reached in practice.
            return s;
        }
    }

    /** The MD5 of the text's UTF-8 bytes as lower-case hex ("" for null). */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two hex digits, high nibble first. The mask drops the sign
                // extension, so the negative byte 0xAB gives "a" then "b"; forDigit gives
                // lower-case letters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }
}
