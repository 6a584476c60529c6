/*
 * Keeps one delayed finisher on a main-thread handler. start posts it 300000 ms ahead, onResult
 * posts it again while the timer runs, and shutdown removes it.
 */
package com.calrevex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes a scanning screen that has sat unused for five minutes: every scan result
 * ({@link #onResult(int)}) starts the wait again. Given a non-activity context there is nothing
 * to close, and the timer only keeps time.
 */
public class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Context context;
    /**
     * The handler is bound to the main looper, so finish runs on the UI thread whichever thread
     * calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        @Override
        public void run() {
            // An activity that is already finishing is left alone.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                ((Activity) context).finish();
            }
        }
    };
    private boolean running;

    public InactivityTimer(Context context) {
        this.context = context;
    }

    /** Starts (or restarts) the wait. */
    public synchronized void start() {
        // Removing the finisher first keeps at most one pending, so repeated calls move the
        // deadline later instead of stacking finishers.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
        running = true;
    }

    /** The screen was used (a scan came in): the wait starts again. */
    public synchronized void onResult(int result) {
        // The result value is never read. Before start, or after shutdown, a result does not arm
        // the timer.
        if (running) {
            start();
        }
    }

    /** Stops the timer for good. */
    public synchronized void shutdown() {
        // Until this runs, the pending finisher keeps a reference to the context.
        handler.removeCallbacks(finisher);
        running = false;
    }
}
