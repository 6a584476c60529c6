package com.drarevel.android.serviceimpl.cachednet;

import android.content.Context;

import com.drarevel.android.net.utils.NetErrorHandler;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Also used as the cache error handler. call() reports the error and returns it unchanged, so it
 * fits as a pass-through mapping function.
 */
public class ErrorReporter implements Func1<Throwable, Throwable> {
    public PublishSubject<Throwable> errorSubject;
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile ErrorReporter instance;

    public ErrorReporter(Context context) {
        errorSubject = PublishSubject.create();
        // Ordinary errors are split from token-expiry errors. Each kind is throttled separately,
        // so one kind never suppresses the other.
        errorSubject.share().filter(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                return !NetErrorHandler.isTokenExpired(throwable);
            }
        }).throttleFirst(5, TimeUnit.SECONDS, Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber(context));
        errorSubject.share().filter(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                return NetErrorHandler.isTokenExpired(throwable);
            }
        }).throttleFirst(1, TimeUnit.SECONDS, Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber(context));

    }


    @Override
    public Throwable call(Throwable throwable) {
        report(throwable);
        return throwable;
    }

    public Throwable report(Throwable throwable) {
        // Errors are emitted on the caller's thread but shown on the main thread by the chains
        // above.
        errorSubject.onNext(throwable);
        return throwable;
    }

    public static ErrorReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    // Keeps the application context, so the singleton does not hold on to an
                    // Activity.
                    instance = new ErrorReporter(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static class ErrorSubscriber extends Subscriber<Throwable> {

        public Context context;

        public ErrorSubscriber(Context context) {
            this.context = context;
        }

        @Override
        public void onCompleted() {

        }

        /**
         * Left empty, so an error in the stream is not shown to the user.
         */
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Throwable throwable) {
            NetErrorHandler.showError(context, throwable);
        }
    }
}
