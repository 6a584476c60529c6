package unnamed;

import com.calrevex.util.UrlUtils;

/**
 * Shrunk-name helper: the full address of an image path.
 */
public class agw {
    public static String n(String path) {
        return UrlUtils.toAbsolute(path);
    }
}
