/*
 * Supplies the executor and the Reporter: ReportDispatcher builds a StatisticsEntity, then calls
 * getReporter().report from a task it hands that executor.
 */
package com.sankuai.titans.protocol.services;

import com.sankuai.titans.protocol.bean.report.StatisticsEntity;

/** The host's statistics channel: the executor reports are built on and where they are sent. */
public interface EventTracker {
    TaskExecutor getExecutor();

    Reporter getReporter();

    /** Sends one report. */
    interface Reporter {
        void report(StatisticsEntity entity);
    }
}
