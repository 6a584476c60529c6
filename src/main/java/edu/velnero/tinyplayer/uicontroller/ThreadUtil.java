/*
 * Runs a Runnable on the main thread, either at once or by posting it to a shared main-looper
 * Handler.
 */
package edu.velnero.tinyplayer.uicontroller;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs player callbacks' UI work on the main thread.
 */
public final class ThreadUtil {
    /**
     * Bound to the main looper when the class loads, so it can be used from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /** Runs r at once when called on the main thread, else posts it there. */
    public static void postRunnableOnMainThread(Runnable r) {
        // On the main thread the runnable runs synchronously before the call returns. From other
        // threads it runs later and out of the caller's order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
