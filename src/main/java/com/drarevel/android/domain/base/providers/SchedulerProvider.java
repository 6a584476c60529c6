package com.drarevel.android.domain.base.providers;

import rx.Scheduler;

/**
 * UseCase subscribes on the IO scheduler and delivers results on the main scheduler.
 */
public interface SchedulerProvider {
    Scheduler getIoScheduler();

    Scheduler getMainScheduler();
}
