/*
 * Holds one host-installed monitor in a volatile field; registering again replaces it, and
 * registering null removes it.
 */
package com.meituan.android.privacy.interfaces.monitor;

/**
 * The monitor the host app installed, or null.
 */
public class MonitorRegistry {
    public static volatile PrivacyMonitor monitor;

    public static void register(PrivacyMonitor m) {
        monitor = m;
    }
}
