/*
 * Static helpers that decode, scale and save bitmaps. Most sizing is to the screen width from
 * ScreenUtils, with the height scaled by the same factor to keep the aspect ratio. Picked images
 * are decoded in full, shrunk if wider than the screen and written as JPEG files to the cache
 * directory, while decodeScaledBitmap samples a file down by powers of two as it decodes. setImage
 * and getImagePath are other names for setScaledImage and getScaledImagePath.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Scales bitmaps: to a size, to the screen width, from views and from picked images.
 */
public class BitmapScaleUtils {

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // A null bitmap or a size of zero or less returns the input unchanged instead of failing.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The drawable resource decoded and scaled to the screen width (keeping its aspect). */
    public static Bitmap scaleBitmap(Context context, int resId) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        if (source == null) {
            return null;
        }
        int width = ScreenUtils.getScreenWidth(context);
        // The height follows the width ratio: 400x300 on a 1080-wide screen gives 300 * 1080 / 400
        // = 810, in integer math; the max with 1 avoids a division by zero.
        int height = source.getHeight() * width / Math.max(source.getWidth(), 1);
        return scale(source, width, height);
    }

    /** Shows the drawable resource in view scaled to the screen width. */
    public static void setScaledImage(Context context, ImageView view, int resId) {
        Bitmap bitmap = scaleBitmap(context, resId);
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public static void setImage(Context context, ImageView view, int resId) {
        setScaledImage(context, view, resId);
    }

    /** What view shows, as a bitmap (null when it shows nothing). */
    public static Bitmap getBitmapFromView(ImageView view) {
        if (view == null) {
            return null;
        }
        Drawable d = view.getDrawable();
        if (d instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned as is, so drawing on it changes what the view
            // shows.
            return ((BitmapDrawable) d).getBitmap();
        }
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        // Any other drawable with a size is drawn once into a new ARGB bitmap at its intrinsic
        // size; one without a size gives null.
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        return bitmap;
    }

    /**
     * The picked image scaled to at most the screen width, saved as a JPEG in the app's cache;
     * its path, or null when it cannot be read.
     */
    public static String getScaledImagePath(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap source = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            if (source == null) {
                return null;
            }
            int max = ScreenUtils.getScreenWidth(context);
            // Only images wider than the screen shrink: 2160x1440 on a 1080 screen becomes
            // 1080x720, and narrower images are saved at their own size.
            Bitmap scaled = source.getWidth() > max
                    ? scale(source, max, source.getHeight() * max / source.getWidth()) : source;
            // The current time in milliseconds keeps each call's file name apart; nothing here
            // deletes these files.
            File out = new File(context.getCacheDir(), "scaled_" + System.currentTimeMillis() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, os);
            os.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Any failure to open, decode or write ends in null.
            return null;
        }
    }

    public static String getImagePath(Context context, Uri uri) {
        return getScaledImagePath(context, uri);
    }

    /** The image file decoded to about width x height (sampled down), or null. */
    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // This first pass only reads the size into outWidth and outHeight; no pixels are decoded.
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        // The sample doubles while the image, halved once more, still covers the target on both
        // sides: 4000x3000 for 1000x700 goes to 2, then 4 (1000x750), and stops since 500 < 1000.
        // A target of zero or less keeps 1, which means full size.
        while (width > 0 && height > 0 && o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }
}
