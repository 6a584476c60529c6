package com.meituan.met.mercury.load.report;

import java.util.Map;

/**
 * Hands one load report over to the report dispatcher when run.
 */
public class LoadReportTask extends LoadReportBase {
    public String businessName;
    public String resourceVersion;
    public Float costTime;
    public Map<String, String> extras;

    /**
     * Stores the given references as they are; the extras map is not copied, so later changes by
     * the caller show up in the report.
     */
    public LoadReportTask(String reportKey, String reportName, String businessName,
                   String resourceVersion, Float costTime,
                   Map<String, String> extras) {
        super();

        this.reportKey = reportKey;
        this.reportName = reportName;
        this.businessName = businessName;
        this.resourceVersion = resourceVersion;
        this.costTime = costTime;
        this.extras = extras;
    }

    @Override
    public void run() {
        // Fields are public and read only here, so the values reported are those at run time, not
        // at construction.
        ReportDispatcher.getInstance().report(this.reportKey, this.reportName, this.businessName, this.resourceVersion, this.costTime, this.extras);
    }
}
