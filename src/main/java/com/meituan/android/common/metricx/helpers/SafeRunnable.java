/*
 * Wraps a task so that anything it throws, errors included, goes to MetricxLogger's error log
 * instead of escaping the thread; TaskManager wraps every task this way.
 */
package com.meituan.android.common.metricx.helpers;

import com.meituan.android.common.metricx.utils.MetricxLogger;

/** Runs a task and logs, instead of throwing, whatever it throws. */
public class SafeRunnable implements Runnable {

    private final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
            }
        } catch (Throwable t) {
            MetricxLogger.getErrorLogger().report("task failed", t);
        }
    }
}
