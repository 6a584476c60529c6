/*
 * Answers true for exactly the three CrashReporter types and false for any other number.
 */
package com.dianping.crashreport;

/** Every known monitor (Java crash, native crash, ANR) on. */
public class DefaultCrashSwitch implements CrashSwitch {

    @Override
    public boolean isEnabled(int type) {
        return type == CrashReporter.TYPE_JAVA || type == CrashReporter.TYPE_NATIVE || type == CrashReporter.TYPE_ANR;
    }
}
