/*
 * Stateless factory of compose transformers. Every Observable variant returns the same pair from
 * applySchedulers: subscribeOn the io scheduler plus observeOn the main thread, so the names are
 * interchangeable. The Single pair mirrors it.
 */
package com.meituan.android.movie.tradebase.common;

import com.meituan.android.movie.tradebase.util.rx.IoSchedulers;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Compose helpers of the movie module: the upstream work runs on the module's io scheduler
 * (IoSchedulers) and the results are delivered on the Android main thread.
 */
public final class RxTransformers {

    private RxTransformers() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // subscribeOn moves the subscription and upstream work onto io. observeOn then moves each
        // emission and terminal event to the main thread, so subscribers can touch views.
        return observable -> observable.subscribeOn(IoSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> applyIoToMain() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> defaultTransformer() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> asyncTransformer() {
        return applySchedulers();
    }

    public static <T> Single.Transformer<T, T> applySingleIoToMain() {
        // Same scheduling as applySchedulers, for Single sources.
        return single -> single.subscribeOn(IoSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Single.Transformer<T, T> singleTransformer() {
        return applySingleIoToMain();
    }
}
