/*
 * Draws the activity's decor view into a new bitmap of the same size.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screenshots of an MRN page.
 */
public class CaptureUtils {

    /**
     * The activity's window content as a bitmap, or null without a laid-out window.
     */
    public static Bitmap capture(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView();
        // A zero size means the view is not laid out yet, and createBitmap rejects zero sizes.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // RGB_565 takes two bytes per pixel and has no alpha; e.g. 1080x1920 takes about 4 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
