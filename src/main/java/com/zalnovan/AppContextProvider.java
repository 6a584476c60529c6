/*
 * Static access to the application context; the private constructor prevents instances.
 */
package com.zalnovan;

import android.content.Context;

import com.calrevex.CalrevexApp;

/**
 * Hands the application context to code of this module that has no Context of its own.
 */
public class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getContext() {
        return CalrevexApp.getAppContext();
    }
}
