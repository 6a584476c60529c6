/*
 * Runnable report base carrying a report key and a display name.
 */
package com.meituan.met.mercury.load.report;

/**
 * A report of the resource loader, run on the report executor.
 */
public abstract class LoadReportBase implements Runnable {
    public String reportKey;
    public String reportName;
}
