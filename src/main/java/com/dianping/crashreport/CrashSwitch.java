/*
 * Lets the host turn each monitor on or off by its CrashReporter type number.
 */
package com.dianping.crashreport;

/** Which crash monitors are on: 1 Java crash, 2 native crash (Snare), 3 ANR. */
public interface CrashSwitch {
    boolean isEnabled(int type);
}
