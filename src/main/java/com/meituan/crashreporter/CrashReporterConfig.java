/*
 * Defaults a host gets without overriding: an empty process name and session id in every report,
 * and finalizer timeouts ignored.
 */
package com.meituan.crashreporter;

/** Host settings of the crash reporter; override what differs from the defaults. */
public abstract class CrashReporterConfig {

    public String getProcessName() {
        return "";
    }

    public String getSessionId() {
        return "";
    }

    /** Whether a finalizer timeout on the watchdog thread is dropped instead of reported. */
    public boolean isFinalizerTimeoutIgnored() {
        return true;
    }
}
