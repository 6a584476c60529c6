/*
 * Keeps the host's verify config in a volatile static, readable from any thread. Unlike the other
 * config managers, reset first calls clear on the held config and only then drops it.
 */
package com.meituan.android.yoda.config.verify;

import android.content.Context;

/** Holds the verify config the host set; reset clears it. */
public final class VerifyConfigManager {

    private static volatile VerifyConfig config;

    private VerifyConfigManager() {
    }

    public static void set(Context context, VerifyConfig verifyConfig) {
        config = verifyConfig;
    }

    public static VerifyConfig get() {
        return config;
    }

    public static void reset() {
        // Reads the field once into a local, so another thread setting it to null between the
        // check and clear cannot cause a NullPointerException.
        VerifyConfig c = config;
        if (c != null) {
            c.clear();
        }
        config = null;
    }
}
