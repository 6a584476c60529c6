package com.drarevel.account.auth.hook;

import com.drarevel.account.UserCenter;
import com.drarevel.account.exception.MyAuthException;

import rx.Subscriber;

/**
 * Adapts SDK callbacks to one Rx subscriber. Every outcome is dropped once the subscriber has
 * unsubscribed.
 */
public class AuthCallback<T> {
    public final int authType;
    public final Subscriber<? super T> subscriber;

    public AuthCallback(int authType, Subscriber<? super T> subscriber) {
        this.authType = authType;
        this.subscriber = subscriber;
    }

    /**
     * Emits exactly one value and then completes.
     */
    public void onSuccess(T result) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(result);
            subscriber.onCompleted();
        }
    }

    public void onFailure(Throwable throwable) {
        if (!subscriber.isUnsubscribed()) {
            // Reported only while still subscribed. Late failures are neither reported nor
            // delivered.
            UserCenter.getInstance().reportError(AuthCallback.class, "onError", throwable.getMessage());
            this.subscriber.onError(throwable);
        }
    }

    /**
     * A user cancel reaches the subscriber as onError, not onCompleted. Subscribers tell it apart
     * by MyAuthException's errorCode 2.
     */
    public void onCancel() {
        if (!subscriber.isUnsubscribed()) {
            UserCenter.getInstance().reportError(AuthCallback.class, "onCancel", "onCancel");
            subscriber.onError(new MyAuthException(this.authType, 2));
        }
    }
}
