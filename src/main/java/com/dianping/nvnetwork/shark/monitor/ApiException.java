/*
 * A single shared instance whose methods are synchronized, so the two values are always read and
 * written as one consistent pair.
 */
package com.dianping.nvnetwork.shark.monitor;

/**
 * The network quality seen by Shark: the latest downstream speed (Kbps) the throughput
 * calculator measured, and its smoothed value (each new measurement weighs one quarter).
 * (The SDK names this holder so.)
 */
public final class ApiException {

    private static final ApiException INSTANCE = new ApiException();

    private double lastKbps;
    private double smoothedKbps;

    private ApiException() {
    }

    public static ApiException getInstance() {
        return INSTANCE;
    }

    public synchronized void updateDownstreamKbps(double kbps) {
        // Zero or negative speeds are ignored, and both values stay as they were.
        if (kbps <= 0) {
            return;
        }
        lastKbps = kbps;
        // The first positive value is taken as is, and later ones blend in: a smoothed 100 and a
        // new 200 give 100 * 0.75 + 200 * 0.25 = 125.
        smoothedKbps = smoothedKbps <= 0 ? kbps : smoothedKbps * 0.75 + kbps * 0.25;
    }

    public synchronized double getDownstreamKbps() {
        return lastKbps;
    }

    public synchronized double getSmoothedDownstreamKbps() {
        return smoothedKbps;
    }
}
