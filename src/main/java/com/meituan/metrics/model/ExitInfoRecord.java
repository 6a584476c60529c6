/*
 * Copies the fields of one ApplicationExitInfo at construction, so the record stays fixed and
 * keeps no reference to the system object; the info must be non-null, and traceUrl may be null
 * when no trace was uploaded.
 */
package com.meituan.metrics.model;

import android.annotation.TargetApi;
import android.app.ApplicationExitInfo;

/**
 * Why the previous run of the process ended (Android 11+), with the uploaded trace, if any.
 */
@TargetApi(30)
public class ExitInfoRecord {
    public final int reason;
    public final int status;
    public final int importance;
    public final long timestamp;
    public final String description;
    public final String processName;
    public final String traceUrl;

    public ExitInfoRecord(ApplicationExitInfo info, String traceUrl) {
        this.reason = info.getReason();
        this.status = info.getStatus();
        this.importance = info.getImportance();
        this.timestamp = info.getTimestamp();
        this.description = info.getDescription();
        this.processName = info.getProcessName();
        this.traceUrl = traceUrl;
    }
}
