/*
 * CrashMonitor calls this with the crashing thread, and AnrMonitor calls it with null.
 */
package com.dianping.core;

/** Told of a crash (or ANR): the thread it happened on (may be null) and its report text. */
public interface CrashCallback {
    void onCrash(Thread thread, String content);
}
