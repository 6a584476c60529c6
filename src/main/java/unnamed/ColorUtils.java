/*
 * Turns a colour resource id into its colour value with ContextCompat.getColor for the given
 * context.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resources.
 */
public class ColorUtils {
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
