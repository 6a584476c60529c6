/*
 * Builds one metric as a JSON object with the keys type, value and ts, plus extra only when it is
 * non-null. A JSONException thrown by put goes to the caller.
 */
package com.meituan.metrics.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON of one reported metric.
 */
public class MetricJsonUtils {

    public static JSONObject buildMetric(String type, String value, JSONObject extra, long timestamp) throws JSONException {
        JSONObject metric = new JSONObject();
        metric.put("type", type);
        metric.put("value", value);
        if (extra != null) {
            metric.put("extra", extra);
        }
        metric.put("ts", timestamp);
        return metric;
    }
}
