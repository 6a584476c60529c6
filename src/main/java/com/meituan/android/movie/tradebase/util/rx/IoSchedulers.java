package com.meituan.android.movie.tradebase.util.rx;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;

public final class IoSchedulers {

	/**
	 * Created once when the class loads and shared by every caller.
	 */
	public static final Scheduler ioScheduler = RxJavaSchedulersHook.createIoScheduler(new NamedThreadFactory("MovieRxCachedIo-"));

	public static Scheduler getIoScheduler() {
		return ioScheduler;
	}

	/**
	 * The AtomicLong value numbers the threads, so the first is named "MovieRxCachedIo-1".
	 */
	public static final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
		public final String prefix;

		public NamedThreadFactory(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public Thread newThread(final Runnable r) {
			Thread t = new Thread(() -> {
                // The one-argument setThreadPriority affects the calling thread, so it has to run
                // inside the new thread.
                android.os.Process.setThreadPriority(-4);
                r.run();
            }, prefix + incrementAndGet());
            // Daemon threads do not keep the process alive.
            t.setDaemon(true);
			return t;
		}
	}
}
