/*
 * Rewrites the size segment of movie image urls, either to a requested size or away entirely for
 * the original. Icon and dynamic image urls are also made absolute.
 */
package com.calrevex.base;

import com.calrevex.util.UrlUtils;

/**
 * Movie image addresses: they carry a "/w.h/" path segment that names the size to serve, which
 * is replaced by the size wanted or dropped for the original size.
 */
public final class ImageUrls {
    private static final String SIZE_PLACEHOLDER = "/w.h/";

    private ImageUrls() {
    }

    /** The url with its size segment replaced by sizeSpec (like "/270.150/"); other urls unchanged. */
    public static String buildUrl(String url, String sizeSpec) {
        if (url == null || url.length() == 0 || sizeSpec == null || !url.contains(SIZE_PLACEHOLDER)) {
            return url;
        }
        // Every occurrence is replaced, and a leading slash is added when missing:
        // "/img/w.h/a.jpg" with "270.150/" gives "/img/270.150/a.jpg".
        return url.replace(SIZE_PLACEHOLDER, sizeSpec.startsWith("/") ? sizeSpec : "/" + sizeSpec);
    }

    /** The url of the original size: its size segment dropped. */
    public static String format(String url) {
        if (url == null || !url.contains(SIZE_PLACEHOLDER)) {
            return url;
        }
        // For example, "/img/w.h/a.jpg" becomes "/img/a.jpg".
        return url.replace(SIZE_PLACEHOLDER, "/");
    }

    public static String getIconUrl(String url) {
        return UrlUtils.toAbsolute(format(url));
    }

    public static String getDynamicImageUrl(String url) {
        return UrlUtils.toAbsolute(format(url));
    }
}
