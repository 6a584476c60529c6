/*
 * Turns a tapped thumbnail and its picture list into one call to the preview's BigIn, which starts
 * from the tapped view at its current width and height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.calrevex.model.Picture;
import com.calrevex.views.BigImagePreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the big picture preview from a tapped thumbnail.
 */
public class BigImagePreviewOpener {

    /** Shows pictures in preview, starting at position, growing from view (showing thumb). */
    public static void open(BigImagePreview preview, View view, Bitmap thumb, List<Picture> pictures, int position) {
        // Nothing opens without a preview, a view and at least one picture.
        if (preview == null || view == null || pictures == null || pictures.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<String>();
        for (Picture p : pictures) {
            // A null picture puts a null URL in its place, so the URLs stay lined up with the
            // positions of the list.
            urls.add(p == null ? null : p.getPictureUrl());
        }
        preview.BigIn(view, view.getWidth(), view.getHeight(), thumb, urls, position);
    }
}
