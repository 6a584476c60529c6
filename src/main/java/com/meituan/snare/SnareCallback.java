package com.meituan.snare;

/** Host hooks of the crash monitor; every one is optional. */
public abstract class SnareCallback {

    /** A Java crash's stack has been written to disk. */
    public void onJavaCrash() {
    }

    /** A crash report is complete; stack is the crashing stack, written whether it was saved. */
    public void onCrashWritten(String stack, boolean written) {
    }
}
