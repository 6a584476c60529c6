/*
 * Forwards to BlurUtils.blur with the same arguments and returns its result unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.calrevex.util.BlurUtils;

/** A blurred copy of a bitmap (see BlurUtils). */
public final class ImageBlurUtils {
    private ImageBlurUtils() {
    }

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        return BlurUtils.blur(context, source, radius);
    }
}
