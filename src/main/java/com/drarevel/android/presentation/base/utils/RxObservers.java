package com.drarevel.android.presentation.base.utils;

import rx.Observer;
import rx.functions.Action1;

public class RxObservers {
    /**
     * Completion is ignored and errors are only printed, so a failed stream ends quietly.
     */
    public static <D> Observer<D> toObserver(final Action1<D> action) {
        return new Observer<D>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(D d) {
                action.call(d);
            }

        };
    }

    /**
     * Errors go to onErrorAction, a raw Action1.
     */
    public static <D> Observer<D> toObserverWithError(final Action1<D> onNextAction, final Action1 onErrorAction) {
        return new Observer<D>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onErrorAction.call(e);
            }

            @Override
            public void onNext(D d) {
                onNextAction.call(d);
            }
        };
    }
}
