/*
 * A stateless static accessor; each call returns IoSchedulers' I/O scheduler and keeps no
 * reference of its own.
 */
package com.calrevex.base.network;

import rx.Scheduler;

/**
 * The scheduler network calls run on (see {@link IoSchedulers}).
 */
public final class NetworkScheduler {

    private NetworkScheduler() {
    }

    public static Scheduler getInstance() {
        return IoSchedulers.getIoScheduler();
    }
}
