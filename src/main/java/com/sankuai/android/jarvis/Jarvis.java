/*
 * Creates the threads and executors used by the SDKs and names every thread "jarvis-" plus the
 * caller's name. namedFactory does the naming, daemon flag and priority. The other methods build
 * single, scheduled or general pools on top of it. obtainExecutor lazily creates one process-wide
 * pool for short background jobs.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Central factory for the SDKs' threads and executors: every thread gets a readable name
 * ("jarvis-" + the caller's name) so that thread dumps tell which module owns it.
 */
public final class Jarvis {

    public static final String PREFIX = "jarvis-";

    private static volatile ExecutorService sharedExecutor;

    private Jarvis() {
    }

    /** A factory naming its threads after the given name, numbered from 1. */
    public static ThreadFactory namedFactory(final String name, final m priority) {
        // Each factory has its own counter, so the name "shared" yields "jarvis-shared-1", then
        // "jarvis-shared-2".
        return new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, PREFIX + name + "-" + counter.getAndIncrement());
                // Daemon threads never keep the process alive on their own.
                t.setDaemon(true);
                if (priority != null) {
                    t.setPriority(priority.threadPriority());
                }
                return t;
            }
        };
    }

    /** The shared pool for short background jobs. */
    public static ExecutorService obtainExecutor() {
        // Double-checked locking on the volatile field builds the shared pool at most once, even
        // under concurrent first calls.
        if (sharedExecutor == null) {
            synchronized (Jarvis.class) {
                if (sharedExecutor == null) {
                    int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
                    // With an unbounded queue, ThreadPoolExecutor never starts threads beyond the
                    // core size, so the pool runs at most max(2, CPU count) threads and extra jobs
                    // wait in the queue.
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores * 2, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), namedFactory("shared", m.PRIORITY_NORMAL));
                    // Idle core threads exit after 30 seconds and are recreated on demand.
                    pool.allowCoreThreadTimeOut(true);
                    sharedExecutor = pool;
                }
            }
        }
        return sharedExecutor;
    }

    public static Thread newThread(String name, Runnable runnable) {
        // A single thread without a counter suffix, so repeated calls with one name produce
        // identically named threads.
        Thread t = new Thread(runnable, PREFIX + name);
        t.setDaemon(true);
        return t;
    }

    public static ExecutorService newSingleThreadExecutor(String name) {
        // With a zero keep-alive and no core timeout, the one thread stays alive until the
        // executor is shut down.
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                namedFactory(name, m.PRIORITY_NORMAL));
    }

    /**
     * A single thread that ends after keepAliveSeconds without work and is started again for the
     * next task; group names the owning module.
     */
    public static ExecutorService newSingleThreadExecutor(String name, String group, int keepAliveSeconds) {
        // For example, group "snare" and name "upload" produce threads named
        // "jarvis-snare-upload-1", "jarvis-snare-upload-2" and so on.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), namedFactory(group + "-" + name, m.PRIORITY_NORMAL));
        // ThreadPoolExecutor rejects core timeout with a zero keep-alive, so it is enabled only
        // for a positive value.
        pool.allowCoreThreadTimeOut(keepAliveSeconds > 0);
        return pool;
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String name) {
        return newSingleThreadScheduledExecutor(name, m.PRIORITY_NORMAL);
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String name, m priority) {
        return new ScheduledThreadPoolExecutor(1, namedFactory(name, priority));
    }

    public static ScheduledExecutorService newScheduledThreadPool(String name, int coreSize) {
        return new ScheduledThreadPoolExecutor(coreSize, namedFactory(name, m.PRIORITY_NORMAL));
    }

    public static ThreadPoolExecutor newThreadPoolExecutor(String name, int coreSize, int maxSize, long keepAlive,
                                                           TimeUnit unit, BlockingQueue<Runnable> queue,
                                                           ThreadFactory factory) {
        // A caller-supplied factory is used as given, so its threads do not get the jarvis name,
        // daemon flag or priority.
        return new ThreadPoolExecutor(coreSize, maxSize, keepAlive, unit, queue,
                factory != null ? factory : namedFactory(name, m.PRIORITY_NORMAL));
    }
}
