/*
 * getIntParameter builds on getParameter, so both share its null handling and its guard for opaque
 * URIs.
 */
package com.zalnovan.url;

import android.net.Uri;

/**
 * Reads query parameters of app URLs, with fallbacks for absent or malformed values.
 */
public final class UrlParamUtils {

    private UrlParamUtils() {
    }

    /**
     * The decoded parameter, or null when absent (or the URI is not hierarchical).
     */
    public static String getParameter(Uri uri, String name) {
        if (uri == null || name == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public static int getIntParameter(Uri uri, String name, int defaultValue) {
        String value = getParameter(uri, name);
        if (value == null) {
            return defaultValue;
        }
        // Example: " 12 " gives 12, while "abc", "1.5" or a value beyond int range such as
        // "3000000000" falls back to defaultValue.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
