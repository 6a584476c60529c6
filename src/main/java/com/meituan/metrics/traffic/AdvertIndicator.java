/*
 * Runs every named repeating task on one shared daemon thread, keyed by name in a concurrent map
 * so a later a() or cancel() can find and stop it. Because the thread is shared, a slow task
 * delays all the others.
 */
package com.meituan.metrics.traffic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The metrics module's scheduler (named as the traffic code calls it): h.a(task, delay, period,
 * name) runs a named repeating task; a new task under a name replaces the old one.
 */
public class AdvertIndicator {
    public static final Scheduler h = new Scheduler();

    public static class Scheduler {
        public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "metrics-scheduler");
                t.setDaemon(true);
                return t;
            }
        });
        public final Map<String, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();

        public void a(final Runnable task, long delayMillis, long periodMillis, String name) {
            // Cancelling with false lets a run already in progress finish; name must be non-null
            // because ConcurrentHashMap rejects null keys.
            ScheduledFuture<?> old = tasks.remove(name);
            if (old != null) {
                old.cancel(false);
            }
            // scheduleAtFixedRate suppresses all later runs once a run throws, so every Throwable
            // is caught here to keep the task repeating.
            Runnable safe = new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } catch (Throwable ignore) {
                    }
                }
            };
            // periodMillis must be above zero, or scheduleAtFixedRate throws
            // IllegalArgumentException.
            tasks.put(name, executor.scheduleAtFixedRate(safe, delayMillis, periodMillis, TimeUnit.MILLISECONDS));
        }

        public void cancel(String name) {
            ScheduledFuture<?> old = tasks.remove(name);
            if (old != null) {
                old.cancel(false);
            }
        }
    }
}
