/*
 * Static guards that fail fast. checkNotNull returns its argument so it can be used inline, and
 * throws NullPointerException with the given message. checkUiThread throws IllegalStateException
 * when called off the main looper.
 */
package com.meituan.android.movie.tradebase.common;

import android.os.Looper;

/**
 * Argument and thread checks of the view observables in this package.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * View listeners may only be set from the main thread.
     */
    public static void checkUiThread() {
        // Loopers are compared, so a background thread that has its own looper still fails.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "Must be called from the main thread. Was: " + Thread.currentThread());
        }
    }
}
