/*
 * Holds a one-way flag: onExitInfoHandled sets it, nothing in this class clears it, and volatile
 * makes the write visible to every thread that checks it.
 */
package com.meituan.metrics.laggy.anr;

/**
 * ANR bookkeeping of the metrics module: whether the exit info of the previous run has been
 * handled (an ANR found there is not reported twice).
 */
public class AnrMonitor {
    public static final AnrMonitor INSTANCE = new AnrMonitor();

    public volatile boolean exitInfoHandled;

    public static AnrMonitor getInstance() {
        return INSTANCE;
    }

    public void onExitInfoHandled() {
        exitInfoHandled = true;
    }

    public boolean isExitInfoHandled() {
        return exitInfoHandled;
    }
}
