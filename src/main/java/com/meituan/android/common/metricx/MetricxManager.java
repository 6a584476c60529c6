/*
 * Keeps one process-wide holder for the host identity: init stores the d_2.b_2 object and
 * getAppInfo returns it, or null until init has run.
 */
package com.meituan.android.common.metricx;

/** Holds the host identity (d_2.b_2) that the monitoring SDKs read through MetricsEnvironment. */
public final class MetricxManager {

    private static final MetricxManager INSTANCE = new MetricxManager();
    /**
     * Volatile, so a value set by init on one thread is seen by readers on others.
     */
    private volatile d_2.b_2 appInfo;

    private MetricxManager() {
    }

    public static MetricxManager getInstance() {
        return INSTANCE;
    }

    public void init(d_2.b_2 info) {
        this.appInfo = info;
    }

    public d_2.b_2 getAppInfo() {
        return appInfo;
    }
}
