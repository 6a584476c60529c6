/*
 * Holds the context the SDK's helpers read, stored as the application context where one exists so
 * no Activity is retained. A null init is ignored, and getContext returns null until the first
 * init.
 */
package com.meituan.android.yoda.util;

import android.content.Context;

/** The application context of the verification SDK, set by YodaEntrance.init. */
public final class AppContextHolder {

    private static volatile Context context;

    private AppContextHolder() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
