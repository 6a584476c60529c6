package com.drarevel.account.net.common;

import java.util.Arrays;

import rx.Subscriber;
import rx.exceptions.CompositeException;
import rx.exceptions.Exceptions;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Action1;
import rx.observers.SafeSubscriber;

/**
 * Wraps a pair of callbacks with SafeSubscriber rules: at most one terminal event reaches the
 * callbacks, and the subscription is released after it. Either callback may be null; with a null
 * onError, errors are dropped silently.
 */
public class ActionSubscriber<T> extends SafeSubscriber<T> {
    public final Subscriber<? super T> actual;

    public boolean completed = false;

    public ActionSubscriber(final Action1<? super T> onNext, final Action1<Throwable> onError) {
        super(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if(onError != null) {
                    onError.call(e);
                }
            }

            @Override
            public void onNext(T t) {
                if(onNext != null) {
                    try {
                        onNext.call(t);
                    } catch (Throwable e) {
                        // An exception from the onNext callback goes to the onError callback with
                        // the value attached. It does not set completed or unsubscribe, so later
                        // items are still delivered.
                        onError(OnErrorThrowable.addValueAsLastCause(e, t));
                    }
                }
            }
        });
        // Kept in a field so getActual returns the subscriber that wraps the callbacks.
        actual = super.getActual();
    }

    @Override
    public Subscriber<? super T> getActual() {
        return actual;
    }

    @Override
    public void onCompleted() {
        // completed is set before delivering, so a repeated or re-entrant onCompleted or onError
        // is ignored, and onNext after it is dropped.
        if (!(completed)) {
            completed = true;
            try {
                actual.onCompleted();
            } catch (Throwable e) {
                try {
                    Exceptions.throwIfFatal(e);
                    throw new OnCompletedFailedException(e.getMessage(), e);
                } finally {
                    // unsubscribe even though onCompleted failed
                    try {
                        unsubscribe();
                    } catch (Throwable unsubscribeException) {
                        // ignore
                    }
                }
            }

            try {
                unsubscribe();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Fatal errors are rethrown even after the stream has terminated.
        Exceptions.throwIfFatal(e);
        if (!(completed)) {
            completed = true;
            _onError(e);
        }
    }

    @Override
    public void _onError(Throwable e) {
        try {
            actual.onError(e);
        } catch (Throwable onErrorError) {
            if (onErrorError instanceof OnErrorNotImplementedException) {
                try {
                    unsubscribe();
                } catch (Throwable unsubscribeException) {
                    // ensure we do not swallow the unsubscribeException
                    throw new RuntimeException(
                            "Observer.onError not implemented and error while unsubscribing.",
                            new CompositeException(Arrays.asList(e, unsubscribeException)));
                }
                throw (OnErrorNotImplementedException) onErrorError;
            } else {
                try {
                    unsubscribe();
                } catch (Throwable unsubscribeException) {
                    // ensure we do not swallow the unsubscribeException
                    throw new OnErrorFailedException("Error occurred when trying to propagate error to Observer.onError and during unsubscription.",
                            new CompositeException(Arrays.asList(e, onErrorError, unsubscribeException)));
                }
                // if onError failed (without an OnErrorNotImplementedException) then we want to throw routing that exception
                throw new OnErrorFailedException("Error occurred when trying to propagate error to Observer.onError", new CompositeException(Arrays.asList(e, onErrorError)));
            }
        }
        // Unsubscribes only after onError has been delivered; a RuntimeException from unsubscribe
        // is wrapped in OnErrorFailedException.
        try {
            unsubscribe();
        } catch (RuntimeException e2) {
            throw new OnErrorFailedException(e2);
        }
    }

    @Override
    public void onNext(T args) {
        try {
            if(!completed) {
                actual.onNext(args);
            }
        } catch (Throwable e) {
            Exceptions.throwOrReport(OnErrorThrowable.addValueAsLastCause(e, args), this);
        }
    }
}
