/*
 * Keeps per-key running totals of request count and byte sizes in one process-wide instance.
 * Callers add with record and take everything with drain, which also resets the totals.
 */
package com.sankuai.meituan.mapsdk.mapcore.report;

import java.util.HashMap;
import java.util.Map;

/** Bytes sent and received by the map SDK, summed per dimension key (service-key-cid). */
public final class NetworkStatsRecorder {

    private static final NetworkStatsRecorder INSTANCE = new NetworkStatsRecorder();

    /** key -> {requests, bytes up, bytes down} */
    private final Map<String, long[]> stats = new HashMap<>();

    private NetworkStatsRecorder() {
    }

    public static NetworkStatsRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because callers may record from several network threads.
     */
    public synchronized void record(String dimensionKey, long requestSize, long responseSize) {
        long[] s = stats.get(dimensionKey);
        if (s == null) {
            s = new long[3];
            stats.put(dimensionKey, s);
        }
        s[0]++;
        // A negative size, such as -1 for unknown, adds 0 bytes but still counts as a request. For
        // example, record("k", 100, -1) on an empty key gives {1, 100, 0}.
        s[1] += Math.max(0, requestSize);
        s[2] += Math.max(0, responseSize);
    }

    /** The sums so far ({requests, bytes up, bytes down} per key), and starts again from zero. */
    public synchronized Map<String, long[]> drain() {
        // The arrays handed out are no longer in the map after clear, so later records start new
        // arrays and cannot change the drained values.
        Map<String, long[]> out = new HashMap<>(stats);
        stats.clear();
        return out;
    }
}
