/*
 * Static holder of the application context, read from CalrevexApp when the class is first loaded,
 * plus the analytics switch.
 */
package com.calrevex.util;

import android.content.Context;

import com.calrevex.CalrevexApp;

/**
 * The application context as the older helpers read it.
 */
public final class AppConfig {
    /** Both name the application context; they are read after the application has started. */
    public static Context context = CalrevexApp.getAppContext();
    /**
     * Same object as context; reassigning one field leaves the other unchanged.
     */
    public static Context appContext = context;
    /** Whether usage events are sent to the analytics service; on unless switched off. */
    public static boolean umengEnabled = true;

    private AppConfig() {
    }
}
