package com.meituan.mars.android.libmain.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Single worker thread with a queue of at most 1000 tasks. Core thread timeout lets the thread
 * exit after one idle minute.
 */
public class LocateExecutor {
    public ThreadPoolExecutor executor;
    public ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "locate-singleThreadPool-1");
        }
    };
    public volatile static LocateExecutor instance;

    public static LocateExecutor getInstance() {
        if (instance == null) {
            synchronized (LocateExecutor.class) {
                if (instance == null) {
                    instance = new LocateExecutor();
                }
            }
        }
        return instance;
    }

    public LocateExecutor() {
        executor = new BackgroundExecutor.ThreadPool(1, 1,
                1L, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(1000), threadFactory);
        executor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable r) {
        try {
            // submit wraps the runnable in a Future that is discarded, so an exception thrown by
            // the task is not seen here. Any exception from submit itself is ignored.
            executor.submit(r);
        } catch (Throwable ignore) {
        }
    }
}
