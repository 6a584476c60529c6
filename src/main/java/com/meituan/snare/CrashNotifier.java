/*
 * Passes crash events from the crash code to the host's single SnareCallback. Snare.init stores
 * the callback, and each notify method forwards to it or does nothing when none was set.
 */
package com.meituan.snare;

/** Passes crash events to the host's SnareCallback. */
public final class CrashNotifier {

    private static final CrashNotifier INSTANCE = new CrashNotifier();
    private volatile SnareCallback callback;

    private CrashNotifier() {
    }

    public static CrashNotifier getInstance() {
        return INSTANCE;
    }

    void setCallback(SnareCallback callback) {
        this.callback = callback;
    }

    public void onJavaCrash() {
        // Reads the volatile field once so the null check and the call always use the same
        // callback, even if setCallback runs at the same time.
        SnareCallback c = callback;
        if (c != null) {
            c.onJavaCrash();
        }
    }

    public void onCrashWritten(String stack, boolean written) {
        SnareCallback c = callback;
        if (c != null) {
            c.onCrashWritten(stack, written);
        }
    }
}
