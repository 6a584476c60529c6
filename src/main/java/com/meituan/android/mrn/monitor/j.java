/*
 * Writes the failure to the Android error log under the MRN tag, then sends a report whose body is
 * the stack trace. The report carries the given tag and the throwable's string form as its error
 * option.
 */
package com.meituan.android.mrn.monitor;

import android.util.Log;

import com.meituan.android.common.babel.BabelReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * MRN's error reporter (shrunk name as the update code calls it): logs the failure and reports it
 * under the given tag.
 */
public class j {

    public static void a(String tag, Throwable throwable) {
        Log.e("MRN", tag, throwable);
        // Failures while reporting are swallowed, so nothing after the log line can throw out of
        // this method.
        try {
            Map<String, Object> options = new HashMap<>();
            options.put("error", String.valueOf(throwable));
            BabelReporter.report(new com.meituan.android.common.kitefly.Log.Builder(Log.getStackTraceString(throwable))
                    .tag(tag)
                    .optional(options)
                    .build());
        } catch (Throwable ignore) {
        }
    }
}
