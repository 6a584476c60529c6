/*
 * Stores one UI config in a volatile static shared by all threads. set replaces it and reset
 * returns it to null, so get gives null until a host sets one.
 */
package com.meituan.android.yoda.config.ui;

import android.content.Context;

/** Holds the UI config the host set (null: defaults). */
public final class UiConfigManager {

    private static volatile UiConfig config;

    private UiConfigManager() {
    }

    public static void set(Context context, UiConfig uiConfig) {
        config = uiConfig;
    }

    public static UiConfig get() {
        return config;
    }

    public static void reset() {
        config = null;
    }
}
