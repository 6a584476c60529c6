package unnamed;

import com.calrevex.util.UrlUtils;

/**
 * Shrunk-name helper: the full address of an image path.
 */
public class aar {
    public static String e(String path) {
        return UrlUtils.toAbsolute(path);
    }
}
