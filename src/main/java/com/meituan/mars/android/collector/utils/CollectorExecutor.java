/*
 * Lazily creates one shared pool with a single named thread, so submitted tasks run in submission
 * order and never in parallel.
 */
package com.meituan.mars.android.collector.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The collector's single worker thread: file writes and uploads run on it, one after another.
 */
public class CollectorExecutor {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile CollectorExecutor instance;

    public ThreadPoolExecutor executor;

    public static CollectorExecutor getInstance() {
        if (instance == null) {
            synchronized (CollectorExecutor.class) {
                if (instance == null) {
                    instance = new CollectorExecutor();
                }
            }
        }
        return instance;
    }

    public CollectorExecutor() {
        // Core and maximum size are both 1, and the queue holds at most 200 waiting tasks.
        executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(200),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "locate-collector");
                    }
                });
        // An idle thread ends after one minute, and the next execute starts a new one.
        executor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable r) {
        if (r == null) {
            return;
        }
        try {
            // When 200 tasks are already waiting, the pool rejects the new one with an exception.
            // That exception is caught and logged, so the task is dropped.
            executor.execute(r);
        } catch (Throwable e) {
            LogUtils.log(CollectorExecutor.class, e);
        }
    }
}
