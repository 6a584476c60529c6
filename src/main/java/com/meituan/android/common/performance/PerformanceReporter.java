/*
 * Collects performance records in a static, bounded in-memory list and logs each one. report
 * appends, and drain hands the whole list to the caller and empties it; both lock on the list
 * itself.
 */
package com.meituan.android.common.performance;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Performance metrics (type "timer" or "counter": metric name to value) with their tags; the
 * newest 200 are kept on the device and logged.
 */
public class PerformanceReporter {
    public static final int MAX = 200;
    public static final LinkedList<Map<String, Object>> records = new LinkedList<>();

    public static void report(String type, Map<String, Object> values, Map<String, Object> tags) {
        Map<String, Object> record = new HashMap<>();
        record.put("type", type);
        record.put("values", values);
        record.put("tags", tags);
        // Each record also carries its creation time under ts.
        record.put("ts", System.currentTimeMillis());
        synchronized (records) {
            records.add(record);
            // The oldest records go first: with 200 stored, a new one pushes out the earliest, so
            // the list never exceeds MAX.
            while (records.size() > MAX) {
                records.removeFirst();
            }
        }
        Log.d("Performance", type + " " + values + " " + tags);
    }

    public static List<Map<String, Object>> drain() {
        synchronized (records) {
            // Returns a copy, so the caller can use it after the lock is released while new
            // reports build up.
            List<Map<String, Object>> copy = new ArrayList<>(records);
            records.clear();
            return copy;
        }
    }
}
