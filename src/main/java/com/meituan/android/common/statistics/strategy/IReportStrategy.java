/*
 * Two checks a report scheduler can ask: one with no argument, and one given the number of waiting
 * events.
 */
package com.meituan.android.common.statistics.strategy;

/**
 * When stored events may be reported.
 */
public interface IReportStrategy {

    boolean needReport();

    /**
     * length: how many events are waiting.
     */
    boolean needReport(int length);
}
