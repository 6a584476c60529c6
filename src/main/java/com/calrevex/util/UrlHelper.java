/*
 * Forwards to UrlUtils.formatUrl, so it behaves exactly like UrlUtils.toAbsolute.
 */
package com.calrevex.util;

/**
 * Picture addresses of the movie lists; see {@link UrlUtils}.
 */
public class UrlHelper {

    /** The full address of a picture path of the image host. */
    public static String formatUrl(String url) {
        return UrlUtils.formatUrl(url);
    }
}
