package com.dianping.nvnetwork.shark.monitor.util;

public class TrafficCounter {

    /**
     * Fallback rx byte count; volatile so readers see the latest write from any thread.
     */
    public static volatile long bytes = 0;

    public static long getBytes() {
        return bytes;
    }
}
