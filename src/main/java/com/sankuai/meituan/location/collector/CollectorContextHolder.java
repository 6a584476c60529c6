/*
 * Keeps one process-wide Context in a volatile static, so any thread reads the latest one set.
 */
package com.sankuai.meituan.location.collector;

import android.content.Context;

/** The application context the location collector works with, set when it starts. */
public final class CollectorContextHolder {

    private static volatile Context context;

    private CollectorContextHolder() {
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            // The application context is preferred, so an Activity passed in is not the one held;
            // a null argument leaves the stored value unchanged.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
