/*
 * Loads a drawable resource through ContextCompat, so the call is the same on every supported
 * Android version.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable resources.
 */
public class DrawableUtils {
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
