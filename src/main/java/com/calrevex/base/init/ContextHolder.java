/*
 * Static holder of the application context. getContext returns null until setContext has run,
 * which AppInitializer.init does as its first step.
 */
package com.calrevex.base.init;

import android.app.Application;
import android.content.Context;

/**
 * The application context, set once when the application starts.
 */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void setContext(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
