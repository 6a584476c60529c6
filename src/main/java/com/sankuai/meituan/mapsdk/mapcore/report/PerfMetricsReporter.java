/*
 * Sends named metric values with extra fields to Babel, logging each one first. The context-taking
 * overload and the batch overload both end in the single-metric report.
 */
package com.sankuai.meituan.mapsdk.mapcore.report;

import android.content.Context;

import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.kitefly.Log;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

import java.util.HashMap;
import java.util.Map;

/** Map SDK metrics and exceptions, reported through Babel (and logged). */
public final class PerfMetricsReporter {

    private PerfMetricsReporter() {
    }

    /**
     * One metric: its name and value, with where it came from (map type, key, class, method),
     * a code and a message.
     */
    public static void report(Context context, int mapType, String key, Class<?> source, String method,
                              long code, String message, String metricName, float value) {
        Map<String, Object> optional = new HashMap<>();
        optional.put("mapType", mapType);
        optional.put("key", key);
        // A null source class is sent as "".
        optional.put("class", source != null ? source.getName() : "");
        optional.put("method", method);
        optional.put("code", code);
        optional.put("message", message);
        report(metricName, value, optional);
    }

    /** A metric with its own extra values. */
    public static void report(String metricName, double value, Map<String, Object> optional) {
        MapLogger.debug(metricName + " " + value + " " + optional);
        // Logs the metric before sending it, so it appears in logcat even if reporting throws.
        BabelReporter.report(new Log.Builder("").tag(metricName).value(value).optional(optional).build());
    }

    /** Several metrics (name -> value) sharing the same tags. */
    public static void report(Map<String, String> tags, Map<String, Float> values) {
        // A null value map sends nothing.
        if (values == null) {
            return;
        }
        for (Map.Entry<String, Float> e : values.entrySet()) {
            // Each metric gets its own map, so the values reported for one metric are not shared
            // with the next.
            Map<String, Object> optional = new HashMap<>();
            if (tags != null) {
                optional.putAll(tags);
            }
            // A null value is sent as 0, and Float values are widened to double.
            report(e.getKey(), e.getValue() == null ? 0 : e.getValue(), optional);
        }
    }
}
