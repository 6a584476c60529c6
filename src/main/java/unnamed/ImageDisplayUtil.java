/*
 * Decodes a drawable resource at a power-of-two reduced size, so the result is never narrower than
 * the screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Shows local drawables in image views. */
public final class ImageDisplayUtil {
    private ImageDisplayUtil() {
    }

    /**
     * Shows the drawable resource in view, decoded at a reduced size when it is larger than the
     * view's screen so a big background does not take the full-size bitmap.
     */
    public static void displayResource(Context context, ImageView view, int resId) {
        if (context == null || view == null) {
            return;
        }
        // This bounds-only pass reads the size without allocating pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, bounds);
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        // An unreadable size, as for a resource that is not a bitmap, falls back to the view's own
        // resource loading.
        if (bounds.outWidth <= 0 || maxWidth <= 0) {
            view.setImageResource(resId);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Halves while the next halving would still be at least screen width. A 4000 px wide image
        // on a 1080 px screen stops at 2, giving 2000 px. Height is never checked.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId, options));
    }
}
