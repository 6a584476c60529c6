/*
 * Singleton that picks the identifier for this app run's files and reports.
 */
package com.meituan.android.common.metricx;

import java.util.UUID;

/** Core state of the monitoring SDKs. */
public final class MetricxCore {

    private static final MetricxCore INSTANCE = new MetricxCore();
    /**
     * Random per process: 32 hex characters, which is a UUID without its four hyphens.
     */
    private final String runId = UUID.randomUUID().toString().replace("-", "");

    private MetricxCore() {
    }

    public static MetricxCore getInstance() {
        return INSTANCE;
    }

    /** Identifies this app run in file names and reports: the device id if known, else a run id. */
    public String getIdentifier() {
        String uuid = MetricsEnvironment.getInstance().getUuid();
        // Falls back to the run id when the device id is null or empty, so the result is never
        // empty.
        return uuid != null && uuid.length() > 0 ? uuid : runId;
    }
}
