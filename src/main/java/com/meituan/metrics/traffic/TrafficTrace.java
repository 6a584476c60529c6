/*
 * Base for traffic summaries: every hook is a no-op here, and enabled starts false, so a new trace
 * stays off until setEnabled(true).
 */
package com.meituan.metrics.traffic;

/**
 * A summary kept over the traffic records while enabled (by url, by business ...); saved to storage
 * and cleared by the background traffic manager.
 */
public abstract class TrafficTrace {
    public final String name;
    /**
     * Volatile so a switch made on one thread is seen by the other threads.
     */
    public volatile boolean enabled;

    public TrafficTrace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * event: what the record is (1000 for a finished request).
     */
    public void addRecord(TrafficRecord record, int event) {
    }

    public void saveData() {
    }

    public void clearData() {
    }
}
