package com.drarevel.android.presentation.base;

import com.drarevel.android.domain.base.providers.SchedulerProvider;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程的scheduler
 */

public class AppSchedulerProvider implements SchedulerProvider {

    /**
     * Shared instance. The main scheduler runs on the Android main thread, and the io scheduler
     * uses the RxJava IO pool.
     */
    public static final AppSchedulerProvider INSTANCE = new AppSchedulerProvider();

    @Override
    public Scheduler getMainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
