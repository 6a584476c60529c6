/*
 * Keeps the current page in a static field, so setCurrentPage on any instance writes the same
 * value, and keeps CPU usage as a two-step history.
 */
package com.meituan.metrics.lifecycle;

/**
 * What the metrics module knows about the app right now: the current page and the last two CPU
 * usage samples.
 */
public class LifecycleState {
    public static final LifecycleState INSTANCE = new LifecycleState();
    public static volatile String currentPage;

    public volatile double lastCpuUsage;
    public volatile double currentCpuUsage;

    public static LifecycleState getInstance() {
        return INSTANCE;
    }

    public void setCurrentPage(String page) {
        currentPage = page;
    }

    public void recordCpuUsage(double usage) {
        // Shifts before storing: recording 10 then 25 leaves last at 10 and current at 25.
        lastCpuUsage = currentCpuUsage;
        currentCpuUsage = usage;
    }

    public double getLastCpuUsage() {
        return lastCpuUsage;
    }

    public double getCurrentCpuUsage() {
        return currentCpuUsage;
    }
}
