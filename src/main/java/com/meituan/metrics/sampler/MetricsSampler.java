/*
 * Implementations receive page enter and exit with the Activity, sample on each doSample call and
 * report the latest value.
 */
package com.meituan.metrics.sampler;

import android.app.Activity;

/**
 * A periodic sampler (CPU, FPS ...) that follows page changes.
 */
public interface MetricsSampler {

    void pageEnter(Activity activity);

    void pageExit(Activity activity);

    void doSample();

    double getLastValue();
}
