package com.calbefen.bridge;

import android.content.Context;

public class AppContextHolder {

    /**
     * volatile, so a context set on one thread is visible to readers on other threads.
     */
    public static volatile Context context;

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

    public static Context getContext() {
        return AppContextHolder.context;
    }
}
