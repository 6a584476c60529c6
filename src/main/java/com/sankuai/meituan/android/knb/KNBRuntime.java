/*
 * Process-wide singleton holding the web container's application context and three ways to run
 * work. These are the main thread, a Jarvis pool named knb_pool with an unbounded
 * LinkedBlockingQueue, and a single IO thread that runs tasks one at a time in the order they were
 * queued.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

/** The web container's context and threads: UI thread, a shared pool, and one IO thread. */
public final class KNBRuntime {

    private static final KNBRuntime RUNTIME = new KNBRuntime();

    private final Handler ui = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Jarvis.newThreadPoolExecutor("knb_pool", 4, 4, 30,
            java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.LinkedBlockingQueue<Runnable>(), null);
    private final ExecutorService io = Jarvis.newSingleThreadExecutor("knb_io");
    private volatile Context context;

    private KNBRuntime() {
    }

    public static KNBRuntime getRuntime() {
        return RUNTIME;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context ctx) {
        if (ctx != null) {
            // Stores the application context when there is one, so no activity is kept; null is
            // ignored and the previous context stays.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public void executeOnUIThread(Runnable task) {
        // On the main thread the task runs before this method returns; from any other thread it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            ui.post(task);
        }
    }

    public void executeOnThreadPool(Runnable task) {
        pool.execute(task);
    }

    /** Queues the task on the IO thread; false when it could not be queued. */
    public boolean executeOnIOThread(Runnable task) {
        try {
            io.execute(task);
            return true;
        } catch (java.util.concurrent.RejectedExecutionException e) {
            return false;
        }
    }
}
