/*
 * Runs the SDK's background Runnables on one of two thread pools, picked per call by the urgent
 * flag, behind one lazily created shared object. A null task is ignored, a task the pool refuses
 * is logged and dropped, and a task that throws is logged inside the ThreadPool wrapper while its
 * worker thread keeps running. Worker thread names come from NamedFactory, with one prefix per
 * pool.
 */
package com.meituan.mars.android.libmain.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pool for the SDK's background work (network lookups, cache writes, uploads). Tasks marked
 * urgent run on their own small pool so a queue of slow uploads cannot hold up a locate request.
 */
public class BackgroundExecutor {
    public static volatile BackgroundExecutor instance;

    public ThreadPoolExecutor executor;
    public ThreadPoolExecutor urgentExecutor;

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    public BackgroundExecutor() {
        // Threads beyond the 2 core ones start only once the 1000-slot queue is full. With that
        // queue full and 4 threads busy, the pool rejects the task.
        executor = new ThreadPool(2, 4, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(1000),
                new NamedFactory("locate-background-"));
        // Even core threads end after one idle minute, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        urgentExecutor = new ThreadPool(1, 2, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(100),
                new NamedFactory("locate-urgent-"));
        urgentExecutor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable r) {
        execute(r, false);
    }

    public void execute(Runnable r, boolean urgent) {
        if (r == null) {
            return;
        }
        // A rejection surfaces here as an exception, which is logged, and the task is then lost.
        try {
            (urgent ? urgentExecutor : executor).execute(r);
        } catch (Throwable e) {
            LogUtils.log(BackgroundExecutor.class, e);
        }
    }

    public static class NamedFactory implements ThreadFactory {
        public final String prefix;
        public final AtomicInteger count = new AtomicInteger(1);

        public NamedFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Numbers start at 1 and keep growing as timed-out threads are replaced, e.g.
            // "locate-urgent-3".
            return new Thread(runnable, prefix + count.getAndIncrement());
        }
    }

    /**
     * A pool whose tasks' exceptions are logged instead of killing the worker thread.
     */
    public static class ThreadPool extends ThreadPoolExecutor {

        public ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                          BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        }

        @Override
        public void execute(final Runnable command) {
            // Every task is wrapped before it is queued; without the catch, a throwing task would
            // end its worker thread.
            super.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } catch (Throwable e) {
                        LogUtils.log(ThreadPool.class, e);
                    }
                }
            });
        }
    }
}
