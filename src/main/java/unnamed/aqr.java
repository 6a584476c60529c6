package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shrunk-name helper: what an image view shows, as a bitmap.
 */
public class aqr {
    public static Bitmap a(ImageView view) {
        return BitmapScaleUtils.getBitmapFromView(view);
    }
}
