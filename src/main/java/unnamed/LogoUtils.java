/*
 * Forwards to UrlUtils.getImageSuffix, so every logo gets the same suffix.
 */
package unnamed;

import com.calrevex.util.UrlUtils;

/**
 * The size suffix appended to logo image paths.
 */
public class LogoUtils {
    public static String getLogoSuffix() {
        return UrlUtils.getImageSuffix();
    }
}
