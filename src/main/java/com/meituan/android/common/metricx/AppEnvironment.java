/*
 * Singleton front that forwards the app version request to MetricsEnvironment and holds no state
 * of its own.
 */
package com.meituan.android.common.metricx;

/** App facts for crash and monitoring reports. */
public final class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public String getAppVersion() {
        return MetricsEnvironment.getInstance().getAppVersion();
    }
}
