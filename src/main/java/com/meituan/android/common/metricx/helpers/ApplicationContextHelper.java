/*
 * Holds one process-wide Context for the monitoring code; AppLifecycleTracker and Koom read it and
 * take their no-context paths while it is null.
 */
package com.meituan.android.common.metricx.helpers;

import android.content.Context;

/** The application context of the monitoring SDKs (set by Metrics.init). */
public final class ApplicationContextHelper {

    private static final ApplicationContextHelper INSTANCE = new ApplicationContextHelper();
    private volatile Context context;

    private ApplicationContextHelper() {
    }

    public static ApplicationContextHelper getInstance() {
        return INSTANCE;
    }

    public void setContext(Context ctx) {
        // A null argument leaves the stored context unchanged; otherwise the application context
        // is preferred, so a passed activity is not retained.
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public Context getContext() {
        return context;
    }
}
