/*
 * Holds the collector's application context in a volatile static, or the given context when it has
 * no application context. It forwards two hooks to CollectorManager: onRecordCycle goes to
 * startReport and shutdown goes to stop.
 */
package com.meituan.mars.android.collector;

import android.content.Context;

/**
 * The application context the collector runs with, and its life-cycle hooks.
 */
public class CollectorContext {
    public static volatile Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Called every 30 records written: a good moment to try an upload.
     */
    public static void onRecordCycle() {
        // Does nothing unless the collector is started and has a reporter.
        CollectorManager.startReport();
    }

    /**
     * Stops collecting (the server switched the collector off).
     */
    public static void shutdown() {
        CollectorManager.stop();
    }
}
