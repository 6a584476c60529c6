/*
 * Holds static helpers for the overlay. They read screen density and orientation, load asset
 * pictures scaled to a given density as bitmap or nine-patch drawables, and set a named field by
 * reflection through the class hierarchy. The density value is static and shared, and stays 1
 * until initParams runs.
 */
package edu.velnero.tinyplayer.uicontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Helpers of the player overlay: screen density and orientation, and the overlay's pictures,
 * which the player ships in its assets (one folder per DIRECTORY).
 */
public final class Utils {

    /** The asset folders of the overlay's pictures. */
    public enum DIRECTORY {
        /**
         * Each constant carries the asset folder name its pictures are read from.
         */
        CONTROLLERBASE("controllerbase"), COMMON("common");

        public final String path;

        DIRECTORY(String path) {
            this.path = path;
        }
    }

    /** Screen density (1 for mdpi); set by initParams. */
    public static float sDensity = 1f;

    private Utils() {
    }

    public static void initParams(Context context) {
        // A null context leaves the previous density in place.
        if (context != null) {
            sDensity = context.getResources().getDisplayMetrics().density;
        }
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * The picture name in the asset folder dir, scaled by density (pictures are drawn for density
     * 1); a ".9.png" picture becomes a nine-patch. A missing picture gives a transparent drawable.
     */
    public static Drawable DRAWABLEFROMASSETS(String name, DIRECTORY dir, Context context, float density) {
        InputStream in = null;
        try {
            in = context.getAssets().open(dir.path + "/" + name);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Pictures are treated as drawn at the default density and scaled to the given one.
            // For example, density 2 gives target 320 against 160, so the bitmap is doubled.
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            // The lower bound of 1 keeps the target density from being 0 for a density below
            // 1/160.
            options.inTargetDensity = Math.max(1, (int) (DisplayMetrics.DENSITY_DEFAULT * density));
            options.inScaled = true;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // Data that cannot be decoded gives the same transparent drawable as a missing file.
            if (bitmap == null) {
                return new ColorDrawable(0);
            }
            byte[] chunk = bitmap.getNinePatchChunk();
            // Only bitmaps that carry a valid nine-patch chunk become stretchable. All others are
            // plain bitmap drawables.
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                // Passes an empty padding rectangle, so the nine-patch adds no padding of its own.
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new android.graphics.Rect(), name);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return new ColorDrawable(0);
        } finally {
            // Runs on every return path, so the asset stream is always closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }

    /**
     * Sets the named field of target (declared in its class or a superclass) to value; nothing
     * happens when there is no such field.
     */
    public static void setFieldValue(Object target, String fieldName, Object value) {
        // Walks from the runtime class up to Object. The first class declaring the name wins, so a
        // subclass field hides a same-named superclass field.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException | RuntimeException e) {
                // Access errors and runtime failures, such as a wrong value type, end the search
                // silently without changing anything.
                return;
            }
        }
    }
}
