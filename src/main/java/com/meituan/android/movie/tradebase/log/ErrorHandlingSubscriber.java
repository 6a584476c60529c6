package com.meituan.android.movie.tradebase.log;

import java.util.Arrays;

import rx.Subscriber;
import rx.exceptions.CompositeException;
import rx.exceptions.Exceptions;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;
import rx.exceptions.OnErrorThrowable;
import rx.exceptions.UnsubscribeFailedException;
import rx.functions.Action1;
import rx.plugins.RxJavaHooks;
import rx.observers.SafeSubscriber;

/**
 * SafeSubscriber built from plain callbacks. After the first terminal event, later onNext, onError
 * and onCompleted calls are ignored, and each terminal event ends with unsubscribe.
 */
public class ErrorHandlingSubscriber<T> extends SafeSubscriber<T> {
    public final Subscriber<? super T> actual;
    public boolean completed = false;

    /**
     * A null onNextAction drops values, and a null onErrorAction drops errors without a trace.
     */
    public ErrorHandlingSubscriber(final Action1<? super T> onNextAction, final Action1<Throwable> onErrorAction) {
        super(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
                if (onErrorAction != null) {
                    onErrorAction.call(th);
                }
            }

            @Override
            public void onNext(T t) {
                if (onNextAction != null) {
                    try {
                        onNextAction.call(t);
                    } catch (Throwable th) {
                        // A throwing onNextAction is rethrown so the outer onNext routes it, with
                        // the value attached, to onError, which ends the stream.
                        throw Exceptions.propagate(th);
                    }
                }
            }
        });
        // Cached so that getActual and the terminal paths reach the wrapped callbacks directly.
        this.actual = super.getActual();
    }

    @Override
    public void _onError(Throwable th) {
        // The RxJava error plugin sees the error before the callback runs, even if delivery then
        // fails.
        RxJavaHooks.onError(th);
        try {
            this.actual.onError(th);
        } catch (Throwable callbackError) {
            // OnErrorNotImplementedException is rethrown unchanged after unsubscribing, so callers
            // can still recognise it.
            if (callbackError instanceof OnErrorNotImplementedException) {
                try {
                    unsubscribe();
                } catch (Throwable unsubscribeError) {
                    RxJavaHooks.onError(unsubscribeError);
                    throw new RuntimeException("Observer.onError not implemented and error while unsubscribing.", new CompositeException(Arrays.asList(new Throwable[]{th, unsubscribeError})));
                }
                throw (OnErrorNotImplementedException) callbackError;
            }
            // Any other callback failure is reported, then wrapped together with the original
            // error.
            RxJavaHooks.onError(callbackError);
            try {
                unsubscribe();
            } catch (Throwable unsubscribeError) {
                RxJavaHooks.onError(unsubscribeError);
                throw new OnErrorFailedException("Error occurred when trying to propagate error to Observer.onError and during unsubscription.", new CompositeException(Arrays.asList(new Throwable[]{th, callbackError, unsubscribeError})));
            }
            throw new OnErrorFailedException("Error occurred when trying to propagate error to Observer.onError", new CompositeException(Arrays.asList(new Throwable[]{th, callbackError})));
        }
        try {
            unsubscribe();
        } catch (RuntimeException unsubscribeError) {
            RxJavaHooks.onError(unsubscribeError);
            throw new OnErrorFailedException(unsubscribeError);
        }
    }

    @Override
    public Subscriber<? super T> getActual() {
        return this.actual;
    }

    @Override
    public void onCompleted() {
        if (!this.completed) {
            this.completed = true;
            try {
                this.actual.onCompleted();
            } catch (Throwable completeError) {
                try {
                    // Fatal errors from onCompleted are rethrown unwrapped. The finally block
                    // still unsubscribes, and an unsubscribe failure there replaces the exception
                    // being thrown.
                    Exceptions.throwIfFatal(completeError);
                    RxJavaHooks.onError(completeError);
                    throw new OnCompletedFailedException(completeError.getMessage(), completeError);
                } finally {
                    try {
                        unsubscribe();
                    } catch (Throwable unsubscribeError) {
                        RxJavaHooks.onError(unsubscribeError);
                        throw new UnsubscribeFailedException(unsubscribeError.getMessage(), unsubscribeError);
                    }
                }
            }
            try {
                unsubscribe();
            } catch (Throwable unsubscribeError) {
                RxJavaHooks.onError(unsubscribeError);
                throw new UnsubscribeFailedException(unsubscribeError.getMessage(), unsubscribeError);
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        // Fatal errors are rethrown before the completed flag is set.
        Exceptions.throwIfFatal(th);
        if (!this.completed) {
            this.completed = true;
            _onError(th);
        }
    }

    @Override
    public void onNext(T t) {
        try {
            if (!this.completed) {
                this.actual.onNext(t);
            }
        } catch (Throwable th) {
            // A throwing downstream onNext is passed, with its value, to this subscriber's
            // onError, which ends the stream.
            Exceptions.throwOrReport(OnErrorThrowable.addValueAsLastCause(th, t), this);
        }
    }
}
