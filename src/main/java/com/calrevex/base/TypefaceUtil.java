/*
 * Caches the digit typeface in a static field after its first successful load.
 */
package com.calrevex.base;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The digit font of scores and count-downs (assets font/DS-DIGII.TTF), loaded once.
 */
public class TypefaceUtil {
    private static Typeface digitTypeface;

    /** The digit font, or the default font when the asset cannot be read. */
    public static synchronized Typeface getTypeface(Context context) {
        // A failed load is not cached, so each later call retries the asset. The synchronized
        // method keeps two threads from loading it twice.
        if (digitTypeface == null) {
            try {
                digitTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "font/DS-DIGII.TTF");
            } catch (RuntimeException e) {
                return Typeface.DEFAULT;
            }
        }
        return digitTypeface;
    }
}
