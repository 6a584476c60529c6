package com.sankuai.titans.widget.media.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    /**
     * As with a ThreadPoolExecutor over a SynchronousQueue, no task waits in a queue. Each task
     * needs a free thread or a new one, up to twice the processor count. Threads beyond the single
     * core thread exit after 60 s idle.
     */
    public final ExecutorService executor = Jarvis.newThreadPoolExecutor(
            "titans-widget-thread", 1, Runtime.getRuntime().availableProcessors() * 2, 60, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadFactory() {

                private final AtomicInteger counter = new AtomicInteger(1);

                @Override
                public Thread newThread(@NonNull Runnable r) {
                    // Threads are named titans-widget-thread1, titans-widget-thread2, and so on.
                    final Thread t = new Thread(r, "titans-widget-thread" + counter.getAndIncrement());
                    t.setPriority(Thread.NORM_PRIORITY);
                    return t;
                }
            });

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        /**
         * Created on first use of InstanceHolder, that is, the first getInstance call.
         */
        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }

    public void post(Runnable runnable) {
        postDelayed2(runnable, 0);
    }

    public TaskExecutor() {
        super();
    }

    public void execute(Runnable r) {
        try {
            executor.execute(r);
        } catch (Throwable e) {
            // a rejected task is dropped
        }
    }

    public void postDelayed2(Runnable runnable, long delay) {
        // A new main-looper Handler is made on each call. The delay is in milliseconds, so post
        // with 0 runs the task on a later turn of the main loop.
        Handler handler2 = new Handler(Looper.getMainLooper());
        handler2.postDelayed(runnable, delay);
    }
}
