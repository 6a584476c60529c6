/*
 * Schedules tasks on the main looper through one static Handler. Null tasks are ignored.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs map callbacks on the main thread. */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Queues the task on the main thread, also when already on it. */
    public static void post(Runnable task) {
        if (task != null) {
            // Even on the main thread, the task waits until the current message finishes. Use this
            // when the caller must return first.
            MAIN.post(task);
        }
    }

    /** Runs the task at once on the main thread, or queues it there from another thread. */
    public static void runOnMainThread(Runnable task) {
        if (task == null) {
            return;
        }
        // On the main thread, the task runs before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
