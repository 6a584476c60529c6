/*
 * Finds the application context without a caller-supplied one. It calls
 * ActivityThread.currentApplication by reflection and caches the first non-null result.
 */
package com.sankuai.common.utils;

import android.content.Context;

/**
 * The application context for helpers that are called without one; read from the running
 * ActivityThread.
 */
final class AppContext {

    private static volatile Context context;

    private AppContext() {
    }

    static Context get() {
        // Only a found context is cached, so a null result, such as before the application exists,
        // is retried on the next call.
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                // invoke returns null when no application is running, and the instanceof check
                // then fails.
                if (app instanceof Context) {
                    context = ((Context) app).getApplicationContext() != null
                            ? ((Context) app).getApplicationContext() : (Context) app;
                }
            } catch (Throwable ignored) {
                // no running application
            }
        }
        return context;
    }
}
