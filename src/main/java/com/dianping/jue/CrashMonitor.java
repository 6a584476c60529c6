/*
 * init wraps whatever default handler was installed before it, so the callback runs first and the
 * earlier handler second. The report text is built on the crashing thread itself, which is why
 * ThreadChecker is asked at that moment. Each call to init adds another wrapper around the
 * previous one.
 */
package com.dianping.jue;

import android.content.Context;

import com.dianping.core.CrashCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Java crash monitor: installs an uncaught-exception handler that hands the crash text (thread,
 * whether it is the main thread, stack trace) to the callback and then lets the previously
 * installed handler run, so the process still ends as before.
 */
public class CrashMonitor {

    /** Tells whether the current thread is the app's main thread. */
    public interface ThreadChecker {
        boolean isMainThread();
    }

    public void init(Context context, final ThreadChecker checker, final CrashCallback callback) {
        // Read before replacing it, so it can still be called after reporting.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    if (callback != null) {
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        pw.println("thread: " + thread.getName()
                                + (checker != null && checker.isMainThread() ? " (main)" : ""));
                        throwable.printStackTrace(pw);
                        pw.flush();
                        callback.onCrash(thread, sw.toString());
                    }
                } catch (Throwable ignored) {
                    // reporting must not hide the crash
                }
                // With no earlier handler, nothing further runs here after the report.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
