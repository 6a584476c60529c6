package com.meituan.metrics.config;

/** Host settings of the performance monitor (handed to Metrics.init). */
public abstract class a_2 {

    /** App name the reports are filed under. */
    public abstract String c();
}
