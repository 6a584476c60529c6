/*
 * Every String method passes its path unchanged to UrlUtils.toAbsolute, so all these names give
 * the same address for the same path. Only the DramaShareArgs overload differs: it reads the logo
 * field and tolerates null args.
 */
package unnamed;

import com.calrevex.util.UrlUtils;

/**
 * Turns image paths from the api into full image addresses; as {@link UrlUtils} does.
 */
public class ImageUrlBuilder {

    public static String build(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String buildUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String buildLogoUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String getFullUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String getShareLogoUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String getThumbnailUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String getShareLogoLiteUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    public static String getShareImageUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }

    /** The share picture of a drama: its logo's full address. */
    public static String getShareImageUrl(DramaShareArgs args) {
        // Null args give null without reaching toAbsolute. Args with a null logo still pass that
        // null logo on to toAbsolute.
        return args == null ? null : UrlUtils.toAbsolute(args.logo);
    }
}
