/*
 * Converts names to simplified Chinese with one ICU transliterator that is created lazily and
 * shared by all callers; isTraditional compares a name with its converted form, so below Q every
 * name counts as simplified.
 */
package com.drarevel.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Traditional / simplified Chinese of user names, through the platform's ICU transliterator
 * (Android 10 and later; older systems leave names as they are).
 */
public final class NameUtils {
    private static Transliterator toSimplified;

    private NameUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create the transliterator only once; below API
     * 29 the field stays null and the check is simply repeated on each call.
     */
    private static synchronized Transliterator transliterator() {
        if (toSimplified == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            toSimplified = Transliterator.getInstance("Traditional-Simplified");
        }
        return toSimplified;
    }

    /**
     * The name in simplified characters (unchanged when it has no traditional ones).
     */
    public static String toSimplified(String source) {
        if (source == null || source.isEmpty()) {
            return source;
        }
        Transliterator transliterator = transliterator();
        return transliterator == null ? source : transliterator.transliterate(source);
    }

    /**
     * Whether the name holds traditional characters, i.e. differs from its simplified form.
     */
    public static boolean isTraditional(String source) {
        return source != null && !source.equals(toSimplified(source));
    }
}
