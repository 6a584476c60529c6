/*
 * A single shared instance builds one log entry per call and hands it to BabelReporter. Nothing is
 * returned, and reporting errors are ignored.
 */
package com.meituan.met.mercury.load.report;

import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the resource loader's reports to Babel: tag = report key, value = cost time, with the
 * business, resource version and extras as options.
 */
public class ReportDispatcher {
    public static final ReportDispatcher INSTANCE = new ReportDispatcher();

    public static ReportDispatcher getInstance() {
        return INSTANCE;
    }

    public void report(String reportKey, String reportName, String businessName, String resourceVersion, Float costTime,
                       Map<String, String> extras) {
        Map<String, Object> options = new HashMap<>();
        if (extras != null) {
            options.putAll(extras);
        }
        // These go in after the extras, so an extra named name, business or version is
        // overwritten.
        options.put("name", reportName);
        options.put("business", businessName);
        options.put("version", resourceVersion);
        // A null cost time is reported as 0.
        try {
            BabelReporter.report(new Log.Builder("").tag(reportKey).value(costTime == null ? 0 : costTime)
                    .optional(options).build());
        } catch (Throwable ignore) {
        }
    }
}
