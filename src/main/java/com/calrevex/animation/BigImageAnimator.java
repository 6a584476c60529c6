/*
 * Opens a BigImagePreview from a tapped thumbnail. It turns the given pictures into absolute urls,
 * takes the thumbnail's bitmap and on-screen size, clamps the start index, and hands them all to
 * the preview's BigIn. The preview then grows from the thumbnail's place. startPreview and
 * showPreview are other names for the same call.
 */
package com.calrevex.animation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calrevex.model.Picture;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.views.BigImagePreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen picture viewer from a thumbnail: the viewer grows out of the thumbnail's
 * place (location: x, y, width, height) showing the thumbnail's bitmap until the pictures load.
 */
public final class BigImageAnimator {

    private BigImageAnimator() {
    }

    /** pictures are Picture objects or url strings. */
    public static void showBigImage(BigImagePreview preview, ImageView thumbnail, int[] location, List<?> pictures, int position) {
        if (preview == null || thumbnail == null || pictures == null || pictures.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (Object o : pictures) {
            if (o instanceof Picture) {
                Picture p = (Picture) o;
                String url = p.getBigPictureUrl();
                // A Picture's big-picture url is used when it is non-empty, otherwise its plain
                // picture url; null entries are skipped, so indexes can shift when the list holds
                // nulls.
                urls.add(UrlUtils.toAbsolute(url != null && url.length() > 0 ? url : p.getPictureUrl()));
            } else if (o != null) {
                urls.add(UrlUtils.toAbsolute(o.toString()));
            }
        }
        Bitmap bitmap = ViewLocationUtil.getViewBitmap(thumbnail);
        // The size comes from location[2] and location[3] when both exist and are positive, else
        // from the thumbnail's laid-out size, which is at least 1px.
        int width = location != null && location.length > 3 && location[2] > 0 ? location[2] : Math.max(1, thumbnail.getWidth());
        int height = location != null && location.length > 3 && location[3] > 0 ? location[3] : Math.max(1, thumbnail.getHeight());
        // The index is clamped into the url list: position 5 with three urls opens the third one,
        // and -1 opens the first.
        preview.BigIn(thumbnail, width, height, bitmap, urls, Math.max(0, Math.min(position, urls.size() - 1)));
    }

    public static void startPreview(BigImagePreview preview, ImageView thumbnail, int[] location, List<?> pictures, int position) {
        showBigImage(preview, thumbnail, location, pictures, position);
    }

    public static void showPreview(BigImagePreview preview, ImageView thumbnail, int[] location, List<?> pictures, int position) {
        showBigImage(preview, thumbnail, location, pictures, position);
    }
}
