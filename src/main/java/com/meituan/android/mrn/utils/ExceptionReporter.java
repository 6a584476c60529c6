/*
 * Passes straight through to j.a, which logs the throwable and sends the report.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.mrn.monitor.j;

/**
 * Reports an MRN failure under a tag (the monitor's reporter).
 */
public class ExceptionReporter {

    public static void report(String tag, Throwable throwable) {
        j.a(tag, throwable);
    }
}
