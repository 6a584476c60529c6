/*
 * Repeats one runnable at a fixed rate on a shared daemon timer thread, optionally capped at a
 * number of runs. start and startAtNextInterval reschedule under the instance lock. Each tick
 * checks the cap under that same lock, then runs the task outside it.
 */
package com.meituan.android.common.locate.megrez.library.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task every interval on the engine's timer thread, until stopped. Built fluently:
 * new TimerJob().setInterval(ms).setRunnable(r).start().
 */
public class TimerJob {
    /**
     * One thread serves all jobs, so a slow task delays every other job. It is a daemon thread so
     * it never keeps the process alive.
     */
    public static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "megrez-timer");
            t.setDaemon(true);
            return t;
        }
    });

    public long interval = 1000L;
    public Runnable runnable;
    public ScheduledFuture<?> future;
    /**
     * Most runs per start; 0 means no limit.
     */
    public long maxRetryTime = 0;
    public long runCount = 0;

    public TimerJob setInterval(long intervalMillis) {
        // scheduleAtFixedRate rejects a period of 0 or less, so such values become 1 ms.
        this.interval = intervalMillis <= 0 ? 1L : intervalMillis;
        return this;
    }

    public TimerJob setRunnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    public TimerJob setMaxRetryTime(long maxRuns) {
        this.maxRetryTime = maxRuns < 0 ? 0 : maxRuns;
        return this;
    }

    /**
     * First run at once, then every interval. A running job is restarted.
     */
    public synchronized void start() {
        schedule(0);
    }

    /**
     * First run after one interval.
     */
    public synchronized void startAtNextInterval() {
        schedule(interval);
    }

    public synchronized void stop() {
        if (future != null) {
            // cancel(false) lets a run in progress finish and only stops later ticks.
            future.cancel(false);
            future = null;
        }
    }

    public synchronized boolean isRunning() {
        return future != null;
    }

    public final void schedule(long delay) {
        stop();
        if (runnable == null) {
            return;
        }
        // The count restarts with each schedule, so the cap counts runs since the last start.
        runCount = 0;
        // The runnable is captured now, so a later setRunnable takes effect only at the next
        // start.
        final Runnable task = runnable;
        future = TIMER.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                synchronized (TimerJob.this) {
                    // Checked before counting: with maxRetryTime 3, ticks 1 to 3 run the task, and
                    // tick 4 stops the job without running it.
                    if (maxRetryTime > 0 && runCount >= maxRetryTime) {
                        stop();
                        return;
                    }
                    runCount++;
                }
                // Caught so the executor keeps scheduling, because an exception escaping a
                // fixed-rate task cancels all later ticks.
                try {
                    task.run();
                } catch (Throwable e) {
                    MegrezLogUtils.log(e);
                }
            }
        }, delay, interval, TimeUnit.MILLISECONDS);
    }
}
