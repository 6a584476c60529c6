/*
 * Turns live/VOD metrics into Babel log entries. Each numeric value becomes its own entry, tagged
 * with the metric name. All those entries share one optional map, built from the text tags and the
 * StatisticData fields. A second overload sends a text map as a single entry.
 */
package com.sankuai.meituan.mtliveqos;

import android.content.Context;

import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.kitefly.Log;
import com.sankuai.meituan.mtliveqos.statistic.StatisticData;

import java.util.HashMap;
import java.util.Map;

/** Sends live/VOD quality reports through Babel. */
public final class QosReporter {

    private QosReporter() {
    }

    /**
     * One report per numeric metric (its name as the tag), each carrying the common data and
     * the text values.
     */
    public static void report(Context context, StatisticData data, Map<String, Float> values, Map<String, String> tags) {
        if (values == null) {
            return;
        }
        Map<String, Object> common = new HashMap<>();
        if (tags != null) {
            common.putAll(tags);
        }
        // The data fields go in after the tags, so a tag named category, playerType, timestamp,
        // playUrl or resolution is overwritten. Example: values {fps: 30, stall: null} send two
        // entries: fps with 30 and stall with 0.
        if (data != null) {
            common.put("category", data.category == null ? null : data.category.name());
            common.put("playerType", data.playerType == null ? null : data.playerType.getName());
            common.put("timestamp", data.timestamp);
            common.put("playUrl", data.playUrl);
            common.put("resolution", data.resolution);
        }
        for (Map.Entry<String, Float> e : values.entrySet()) {
            // A null metric value is still reported, as 0.
            double value = e.getValue() == null ? 0 : e.getValue();
            BabelReporter.report(new Log.Builder("").tag(e.getKey()).value(value).optional(common).build());
        }
    }

    /** A report of text values under the tag. */
    public static void report(Context context, Map<String, String> values, String tag) {
        // The value is fixed at 1, and the text values become the optional map.
        BabelReporter.report(new Log.Builder("").tag(tag).value(1).optional(values).build());
    }
}
