package com.meituan.metrics.util.thread;

import com.meituan.crashreporter.CrashReporter;

public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        // Any Throwable from runTask is reported and swallowed, so the executing thread never sees
        // it.
        try {
            runTask();
        } catch (Throwable th) {
            CrashReporter.reportException(th, 1, "safeRun", false);
        }
    }

    public abstract void runTask();
}
