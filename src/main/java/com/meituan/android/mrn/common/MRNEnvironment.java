/*
 * Holds one process-wide Context for MRN code that has none of its own. init stores it, and
 * getContext returns null until init has run.
 */
package com.meituan.android.mrn.common;

import android.content.Context;

/**
 * The application context MRN runs in (set when the host initialises MRN).
 */
public class MRNEnvironment {
    public static volatile Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            // Prefers the application context so that a passed Activity is not kept alive. A null
            // ctx leaves the earlier value in place.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
