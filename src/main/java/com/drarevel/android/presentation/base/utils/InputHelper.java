/*
 * Holds one shared observer whose three callbacks are empty. Because it implements onError, an
 * error that reaches it ends there instead of being rethrown.
 */
package com.drarevel.android.presentation.base.utils;

import rx.Observer;

/**
 * The observer view models end their request streams with: results are handed on before it,
 * so it ignores every notification, errors included (their state is shown by the view state).
 */
public final class InputHelper {
    public static final Observer<Object> DEFAULT_OBSERVER = new Observer<Object>() {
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

    private InputHelper() {
    }
}
