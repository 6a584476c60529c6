/*
 * Process-wide flag held in a volatile field, so a change made on one thread is seen by readers on
 * other threads.
 */
package com.meituan.android.mrn.debug.websocket;

/**
 * Whether the debugger records the native calls JS makes (off until a debugger turns it on).
 */
public class NativeCallLogSwitch {
    public static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
