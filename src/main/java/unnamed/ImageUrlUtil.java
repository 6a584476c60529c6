/*
 * Five names for one operation: each passes its path straight to UrlUtils.toAbsolute and returns
 * that result, so they are interchangeable for the same input.
 */
package unnamed;

import com.calrevex.util.UrlUtils;

/**
 * Turns image paths from the api into full image addresses; as {@link UrlUtils} does.
 */
public class ImageUrlUtil {

    public static String resolveUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String getImageUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String getHeadUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String getLogoUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String getFullUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }
}
