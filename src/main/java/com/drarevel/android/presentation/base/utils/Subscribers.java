/*
 * Holds one shared no-op observer. Subscribing it starts a stream and drops whatever the stream
 * emits, errors included.
 */
package com.drarevel.android.presentation.base.utils;

import rx.Observer;

/**
 * Observers for streams whose outcome nobody needs.
 */
public final class Subscribers {
    /** Ignores values, completion and errors. */
    public static final Observer<Object> EMPTY = new Observer<Object>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object o) {
        }
    };

    private Subscribers() {
    }
}
