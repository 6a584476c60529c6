package com.calrevex.base.network;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;

public final class IoSchedulers {

    public static final Scheduler ioScheduler = RxJavaSchedulersHook.createIoScheduler(new NamedThreadFactory("MovieRxCachedIo-"));

    public static Scheduler getIoScheduler() {
        return ioScheduler;
    }

    /**
     * The AtomicLong superclass numbers the threads, e.g. "MovieRxCachedIo-1",
     * "MovieRxCachedIo-2". The threads are daemons, so they do not keep the process alive.
     */
    public static final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

        public final String prefix;

        public NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Set inside the thread because setThreadPriority applies to the calling
                    // thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                    runnable.run();
                }
            };
            Thread result = new Thread(r, prefix + incrementAndGet());
            result.setDaemon(true);
            return result;
        }
    }
}
