/*
 * Joins a base image address and a suffix in one static method without checking the format of
 * either.
 */
package com.calbefen.util;

import android.text.TextUtils;

/**
 * Full image addresses from a base address and a size/format suffix (such as "@200w_200h").
 */
public final class ImageUrlBuilder {

    private ImageUrlBuilder() {
    }

    /**
     * base followed by suffix; an empty base gives "" and an empty suffix gives base alone.
     */
    public static String build(String baseUrl, String suffix) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        // A base that already ends with the suffix is returned as it is, so "a.jpg@200w" with
        // "@200w" is not doubled.
        if (TextUtils.isEmpty(suffix) || baseUrl.endsWith(suffix)) {
            return baseUrl;
        }
        return baseUrl + suffix;
    }
}
