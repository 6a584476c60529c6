package com.sankuai.titans.statistics.impl.performance;

import com.sankuai.titans.statistics.annotation.Body;
import com.sankuai.titans.statistics.annotation.NAME;
import com.sankuai.titans.statistics.annotation.Time;

public interface PerformanceReporter {

    @NAME("titans-timing")
    void reportTiming(@Time Long durationStart, @Body PerformanceBean performance);
}
