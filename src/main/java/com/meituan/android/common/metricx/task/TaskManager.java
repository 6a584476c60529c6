/*
 * Runs background work on a single-thread scheduled executor named metricx_task. post and
 * postDelayed wrap each task in SafeRunnable, so a throwing task is logged and the thread keeps
 * serving later tasks.
 */
package com.meituan.android.common.metricx.task;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Background work of the monitoring SDKs, on one scheduled thread. */
public final class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();
    private final ScheduledExecutorService executor = Jarvis.newSingleThreadScheduledExecutor("metricx_task");

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        executor.execute(new com.meituan.android.common.metricx.helpers.SafeRunnable(task));
    }

    public void postDelayed(Runnable task, long delayMs) {
        // The delay is in milliseconds; for example, 5000 runs the task about five seconds later.
        executor.schedule(new com.meituan.android.common.metricx.helpers.SafeRunnable(task), delayMs, TimeUnit.MILLISECONDS);
    }
}
