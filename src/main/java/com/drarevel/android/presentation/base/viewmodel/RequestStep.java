package com.drarevel.android.presentation.base.viewmodel;

import rx.Observable;

public interface RequestStep<T> {
    /**
     * Emitting true passes the step; false fails the whole SequentialLoader run.
     */
    Observable<Boolean> handle(T param);

    void onDestroy();
}
