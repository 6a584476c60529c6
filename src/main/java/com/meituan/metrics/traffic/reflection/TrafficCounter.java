/*
 * Keeps per-host totals in one private HashMap guarded by its own lock; record adds to it and
 * snapshot copies it out. Nothing removes entries, so totals grow for the life of the process.
 */
package com.meituan.metrics.traffic.reflection;

import java.util.HashMap;
import java.util.Map;

/**
 * Network traffic counted by the client hooks: request and response bytes per host, and the
 * number of requests.
 */
public final class TrafficCounter {

    /** Traffic of one host. */
    public static final class HostTraffic {
        public long requests;
        public long upBytes;
        public long downBytes;
    }

    private static final Map<String, HostTraffic> byHost = new HashMap<>();

    private TrafficCounter() {
    }

    public static void record(String host, long upBytes, long downBytes) {
        // A null host is counted under the empty-string key.
        String key = host != null ? host : "";
        synchronized (byHost) {
            HostTraffic t = byHost.get(key);
            if (t == null) {
                t = new HostTraffic();
                byHost.put(key, t);
            }
            t.requests++;
            t.upBytes += Math.max(0, upBytes);
            // Negative sizes count as 0: recording -1 up and 500 down twice gives 2 requests, 0 up
            // bytes and 1000 down bytes.
            t.downBytes += Math.max(0, downBytes);
        }
    }

    /** A copy of the counts so far. */
    public static Map<String, HostTraffic> snapshot() {
        Map<String, HostTraffic> out = new HashMap<>();
        synchronized (byHost) {
            for (Map.Entry<String, HostTraffic> e : byHost.entrySet()) {
                // Fresh HostTraffic objects keep callers from changing the live counts.
                HostTraffic c = new HostTraffic();
                c.requests = e.getValue().requests;
                c.upBytes = e.getValue().upBytes;
                c.downBytes = e.getValue().downBytes;
                out.put(e.getKey(), c);
            }
        }
        return out;
    }
}
