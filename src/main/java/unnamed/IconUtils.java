/*
 * Forwards to ImageUtils.getIconResIds unchanged, for callers that use this name.
 */
package unnamed;

/** The drawables of a movie's tags (see {@link ImageUtils#getIconResIds}). */
public final class IconUtils {
    private IconUtils() {
    }

    public static int[] getIconResIds(String icon) {
        return ImageUtils.getIconResIds(icon);
    }
}
