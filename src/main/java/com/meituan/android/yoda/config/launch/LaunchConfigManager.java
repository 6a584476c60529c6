/*
 * Keeps one process-wide launch config in a volatile static, so a set on one thread is seen by get
 * on any thread. reset restores null, which means defaults.
 */
package com.meituan.android.yoda.config.launch;

/** Holds the launch config the host set (null: defaults). */
public final class LaunchConfigManager {

    private static volatile LaunchConfig config;

    private LaunchConfigManager() {
    }

    public static void set(LaunchConfig launchConfig) {
        config = launchConfig;
    }

    public static LaunchConfig get() {
        return config;
    }

    public static void reset() {
        config = null;
    }
}
