/*
 * Runs posted Runnables one at a time, in posting order, on a single looper thread named
 * "locate-event-tracker". The shared instance starts that thread when it is first built and never
 * stops it.
 */
package com.meituan.mars.android.libmain.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A thread of its own for bookkeeping events (log entries about the logs), so that writing them
 * never runs inside the log writer that reports them.
 */
public class EventTracker {
    public static volatile EventTracker instance;

    public Handler handler;

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public EventTracker() {
        HandlerThread thread = new HandlerThread("locate-event-tracker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable r) {
        // Null tasks are dropped without posting.
        if (r != null) {
            handler.post(r);
        }
    }
}
