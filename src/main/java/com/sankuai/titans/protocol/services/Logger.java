/*
 * Receives the container's output at three levels: tagged debug and info text, StatisticInfo
 * measurements (plain, as a statistic, or under an event name), and errors tagged with the method
 * they came from.
 */
package com.sankuai.titans.protocol.services;

import com.sankuai.titans.protocol.services.statisticInfo.StatisticInfo;

/** Where the container's logs, statistics and errors go. */
public interface Logger {
    void debug(String tag, String message);

    void info(String tag, String message);

    /** A finished measurement (plugin call, page phase). */
    void log(StatisticInfo info);

    /** A statistic of the container. */
    void logStatistic(StatisticInfo info);

    /** A named event with its statistic. */
    void logStatistic(String event, StatisticInfo info);

    void logError(String tag, String method, Throwable throwable);
}
