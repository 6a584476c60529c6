/*
 * Turns an api image path into an absolute url of the original size: the size segment is dropped
 * first, then the url is made absolute.
 */
package com.calrevex.base;

import com.calrevex.util.UrlUtils;

/**
 * Full image addresses of api image paths.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    public static String getImageUrl(String url) {
        return UrlUtils.toAbsolute(ImageUrls.format(url));
    }
}
