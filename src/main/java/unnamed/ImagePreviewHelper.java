/*
 * Collects one address per picture, preferring the big address and falling back to the plain one,
 * takes the thumbnail's current bitmap as a placeholder, picks a starting size from bounds or the
 * thumbnail, and hands all of it to BigIn. The tapped position is clamped into the list first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calrevex.model.Picture;
import com.calrevex.views.BigImagePreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a wala's pictures in the big picture preview, growing out of the tapped thumbnail
 * (whose bitmap shows until the big one loads), at the tapped picture.
 */
public final class ImagePreviewHelper {
    private ImagePreviewHelper() {
    }

    public static void show(BigImagePreview preview, ImageView thumbnail, Rect bounds, List<Picture> pictures, int position) {
        // Nothing opens without a preview, a thumbnail and at least one picture. Bounds may be
        // null.
        if (preview == null || thumbnail == null || pictures == null || pictures.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<String>();
        for (Picture picture : pictures) {
            String url = picture.getBigPictureUrl();
            if (TextUtils.isEmpty(url)) {
                url = picture.getPictureUrl();
            }
            // A null address becomes "" so urls stays index-aligned with pictures, and the
            // position still points at the tapped picture.
            urls.add(url == null ? "" : url);
        }
        Bitmap bitmap = null;
        Drawable drawable = thumbnail.getDrawable();
        // Only a BitmapDrawable yields a bitmap. Any other drawable leaves it null, and the
        // preview starts without a placeholder.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        // Bounds with a positive size win. Otherwise the thumbnail's size is used, at least 1, so
        // a view not yet laid out still gives a nonzero size.
        int width = bounds != null && bounds.width() > 0 ? bounds.width() : Math.max(1, thumbnail.getWidth());
        int height = bounds != null && bounds.height() > 0 ? bounds.height() : Math.max(1, thumbnail.getHeight());
        // The position is clamped to 0..size-1: with 3 pictures, 5 becomes 2 and -1 becomes 0.
        preview.BigIn(thumbnail, width, height, bitmap, urls, Math.max(0, Math.min(position, urls.size() - 1)));
    }
}
