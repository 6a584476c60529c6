/*
 * Static bitmap and position helpers with no shared state. Decoding from a file or bytes takes two
 * passes: a bounds-only pass reads the picture size, sampleSize picks a power-of-two reduction,
 * and a second pass decodes at that reduction. Image views return their own bitmap when they have
 * one and are otherwise drawn onto a new bitmap.
 */
package com.calrevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Where a view is on screen and the bitmaps of views and picture files (decoded to a bounded size,
 * scaled, saved).
 */
public final class ViewLocationUtil {

    private ViewLocationUtil() {
    }

    /** {x, y, width, height} of the view in its window. */
    public static int[] getLocation(View view) {
        int[] loc = new int[2];
        // Window coordinates, not screen ones; before layout the position and size are all 0.
        view.getLocationInWindow(loc);
        return new int[]{loc[0], loc[1], view.getWidth(), view.getHeight()};
    }

    public static int[] getViewLocation(View view) {
        return getLocation(view);
    }

    /** The bitmap an image view shows, or a drawing of the view when it shows none. */
    public static Bitmap getViewBitmap(ImageView view) {
        if (view == null) {
            return null;
        }
        Drawable d = view.getDrawable();
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            // This is the very bitmap the view draws, not a copy, so recycling or changing it
            // affects the view.
            return ((BitmapDrawable) d).getBitmap();
        }
        return captureBitmap(view);
    }

    public static Bitmap getBitmap(ImageView view) {
        return getViewBitmap(view);
    }

    /** A drawing of the view at its size; null for a view not yet laid out. */
    public static Bitmap captureBitmap(View view) {
        // An unlaid-out view has zero size, and createBitmap rejects a zero dimension, so null is
        // returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 costs four bytes a pixel, so a 1080 by 1920 view takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        // Missing or non-positive bounds mean no reduction.
        if (maxWidth <= 0 || maxHeight <= 0) {
            return sample;
        }
        // Halves while both sides would still reach the bounds: 4000x3000 into 1000x1000 stops at
        // 2, giving 2000x1500, since 4 would make the height 750.
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** The picture file decoded at the smallest power-of-two reduction still covering the bounds. */
    public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the size into outWidth and outHeight without allocating pixels; this decode
        // returns no bitmap.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, maxWidth, maxHeight);
        // Must be reset or the second decode would also return no bitmap.
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        return decodeSampledBitmap(path, maxWidth, maxHeight);
    }

    /** Image bytes decoded within bounds {width, height} (all of it when bounds is null). */
    public static Bitmap decodeBitmap(byte[] data, int[] bounds) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        // Bounds with fewer than two entries count as none, so the bytes decode at full size.
        int maxW = bounds != null && bounds.length > 1 ? bounds[0] : 0;
        int maxH = bounds != null && bounds.length > 1 ? bounds[1] : 0;
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, maxW, maxH);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    /** The whole picture file, or null. */
    public static Bitmap loadBitmap(String path) {
        // A missing file gives null without a decode attempt; a file that is not a picture also
        // gives null from decodeFile.
        return path == null || !new File(path).exists() ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap scaleBitmap(Bitmap source, float scaleX, float scaleY) {
        if (source == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    /** Writes the bitmap as a JPEG (quality 90) to path; false when it could not be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The result of mkdirs is ignored; if the folder is still missing, opening the stream
            // throws and false is returned.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG keeps no alpha, so transparent areas are not preserved.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                    // nothing to do
                }
            }
        }
    }
}
