/*
 * Adapts two optional callbacks into an Rx Subscriber: onNext casts each item to T and passes it
 * on, and onError forwards the failure. Either callback may be null, and that event is then
 * ignored.
 */
package com.drarevel.android.adx.net;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Subscriber of an ad API call: each response goes to onResponse (as the response type T the
 * call returns), a failure to onError; completion needs nothing.
 */
public class ApiResponse2<T> extends Subscriber<Object> {
    private final Action1<T> onResponse;
    private final Action1<Throwable> onError;

    public ApiResponse2(Action1<T> onResponse, Action1<Throwable> onError) {
        this.onResponse = onResponse;
        this.onError = onError;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (onError != null) {
            onError.call(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object response) {
        if (onResponse != null) {
            // Erased generics make this cast a no-op, so an item of another type fails only later,
            // inside the callback.
            onResponse.call((T) response);
        }
    }
}
