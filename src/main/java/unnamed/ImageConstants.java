/*
 * One shared bitmap config, ARGB_8888: four bytes per pixel, with alpha.
 */
package unnamed;

import android.graphics.Bitmap;

/** How the app's drawn pictures are kept in memory. */
public final class ImageConstants {
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private ImageConstants() {
    }
}
