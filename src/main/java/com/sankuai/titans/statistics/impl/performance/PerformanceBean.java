package com.sankuai.titans.statistics.impl.performance;

import com.sankuai.titans.statistics.impl.base.BaseStatisticBean;

public class PerformanceBean extends BaseStatisticBean {


    public PerformanceBean asLoadTiming() {
        this.code = "22020";
        return this;
    }

    public PerformanceBean asPageOpen() {
        this.code = "22000";
        return this;
    }

    public PerformanceBean asFirstRender() {
        this.code = "22010";
        return this;
    }

    public PerformanceBean asVisible() {
        this.code = "22040";
        return this;
    }

    public PerformanceBean asExit() {
        this.code = "22030";
        return this;
    }

    public PerformanceBean setStatus(int status) {
        return this;
    }

    public PerformanceBean setTitle(String title) {
        return this;
    }

    public PerformanceBean setEventTime(long time) {
        return this;
    }

    public PerformanceBean setSessionStart(long duration) {
        return this;
    }

    public PerformanceBean setRenderTime(long elapsed) {
        return this;
    }

    public PerformanceBean setLoadTime(long stayTime) {
        return this;
    }

    public PerformanceBean setElapsed(long visible) {
        return this;
    }

    public PerformanceBean setFirstRender(long render) {
        return this;
    }

    public PerformanceBean setTag(String text) {
        return this;
    }
}
