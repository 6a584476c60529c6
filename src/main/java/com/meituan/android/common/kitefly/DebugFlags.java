/*
 * One process-wide volatile switch, so a change made on any thread is seen by all threads.
 */
package com.meituan.android.common.kitefly;

/** Switches verbose logging of the reporting SDKs; off unless a debug build turns it on. */
public final class DebugFlags {

    public static volatile boolean debug = false;

    private DebugFlags() {
    }
}
