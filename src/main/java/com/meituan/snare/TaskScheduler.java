package com.meituan.snare;

import com.meituan.android.common.metricx.helpers.SafeRunnable;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * All loop tasks share one scheduler thread, so they run one at a time and a slow task delays the
 * others.
 */
public class TaskScheduler {

    public static final TaskScheduler instance = new TaskScheduler();

    public final ScheduledExecutorService executor;
    /**
     * Maps each task to its pending next run so that cancel can stop it.
     */
    public final ConcurrentHashMap<LoopTask, ScheduledFuture<?>> futures;

    public interface LoopTask {
        boolean run();
    }

    public static TaskScheduler getInstance() {
        return instance;
    }

    public TaskScheduler() {
        executor = Jarvis.newSingleThreadScheduledExecutor("snare_loop_task");
        futures = new ConcurrentHashMap<>(16);
    }

    // Runs the task at once and again every delay ms for as long as it returns true
    public void scheduleLoop(final long delay, final LoopTask task) {
        Runnable loop = new Runnable() {
            @Override
            public void run() {
                if (task.run()) {
                    // Rescheduled only after run returns, so the delay counts from the end of one
                    // run to the start of the next. put replaces the finished future.
                    ScheduledFuture<?> future = executor.schedule(new SafeRunnable(this), delay, TimeUnit.MILLISECONDS);
                    futures.put(task, future);
                } else {
                    cancel(task);
                }
            }
        };
        ScheduledFuture<?> future = executor.schedule(new SafeRunnable(loop), 0, TimeUnit.MILLISECONDS);
        futures.put(task, future);
    }

    public void cancel(LoopTask task) {
        // Does nothing for a task that is not scheduled.
        ScheduledFuture<?> currentFuture = futures.get(task);
        if (currentFuture != null) {
            currentFuture.cancel(true);
        }
        futures.remove(task);
    }
}
