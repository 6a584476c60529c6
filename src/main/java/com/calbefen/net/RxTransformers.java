/*
 * Reusable RxJava 1 transformers and one static polling subscription. applySchedulers makes a new
 * Transformer on each call, and ioToMain, defaultTransformer and transformer just return it.
 * startPolling and stopPolling are synchronized on the class and share sPolling, so at most one
 * poll runs across the whole process.
 */
package com.calbefen.net;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Compose helpers of the show module: the upstream work runs on the io scheduler and results are
 * delivered on the Android main thread. Also runs one shared polling timer.
 */
public final class RxTransformers {
    /**
     * The one running poll, or null when none runs; any caller's startPolling cancels a poll that
     * another caller started.
     */
    private static Subscription sPolling;

    private RxTransformers() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn sets where the source runs; observeOn moves every later
                // notification, errors included, to the main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> defaultTransformer() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> transformer() {
        return applySchedulers();
    }

    /**
     * Calls action on the main thread every intervalSeconds (first call after one interval) until
     * stopPolling; a new start replaces the running one.
     */
    public static synchronized void startPolling(int intervalSeconds, Action1<Long> action) {
        stopPolling();
        // interval(n, n) waits n seconds before the first tick. For example, 5 gives ticks at 5,
        // 10 and 15 s with values 0, 1 and 2. Ticks the main thread cannot take yet are dropped.
        sPolling = Observable.interval(intervalSeconds, intervalSeconds, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // polling just stops on an error of the action
                    }
                });
    }

    public static synchronized void stopPolling() {
        if (sPolling != null) {
            sPolling.unsubscribe();
            sPolling = null;
        }
    }
}
