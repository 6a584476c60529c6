package com.meituan.android.cipstorage;

/**
 * 详细数据上报
 */
public class DetailReportStrategy extends ProcessLockFactory.Task {

    @Override
    public void clean(StrategyConfig config) {
        ApiResponse2.reportDetail(config, null, false);
    }

    @Override
    public boolean shouldRun(StrategyConfig config) {
        // Runs only when a global reporter is installed and the config turns detail reporting on.
        return CIPSGlobal.reporter != null && config.isDetailReportEnabled();
    }

    @Override
    public String getName() {
        return "report.detail";
    }
}
