/*
 * Delegates path-to-address conversion to UrlUtils.toAbsolute unchanged.
 */
package unnamed;

import com.calrevex.util.UrlUtils;

/**
 * Turns paths from the api into full addresses; as {@link UrlUtils} does.
 */
public class UrlUtil {

    public static String toAbsoluteUrl(String path) {
        return UrlUtils.toAbsolute(path);
    }
}
