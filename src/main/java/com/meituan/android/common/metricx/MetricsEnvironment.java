/*
 * Singleton that reads app facts from MetricxManager's info object at each call and returns an
 * empty string while none is set. It also keeps a settable city.
 */
package com.meituan.android.common.metricx;

/** The host values put into monitoring reports, read from the info given to MetricxManager. */
public final class MetricsEnvironment {

    private static final MetricsEnvironment INSTANCE = new MetricsEnvironment();
    private volatile String city = "";

    private MetricsEnvironment() {
    }

    public static MetricsEnvironment getInstance() {
        return INSTANCE;
    }

    private static d_2.b_2 info() {
        // Fetched again on every getter call, so info set later is picked up.
        return MetricxManager.getInstance().getAppInfo();
    }

    public String getAppVersion() {
        d_2.b_2 i = info();
        return i != null ? i.c() : "";
    }

    public String getBuildVersion() {
        d_2.b_2 i = info();
        return i != null ? String.valueOf(i.k()) : "";
    }

    public String getUuid() {
        d_2.b_2 i = info();
        return i != null ? i.j() : "";
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        // Null is stored as an empty string, so getCity never returns null.
        this.city = city != null ? city : "";
    }
}
