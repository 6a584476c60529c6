package com.drarevel.android.presentation.base.viewmodel;

import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.base.state.ViewState;

import rx.Observable;

/**
 * load drives states and results; clear ends the work.
 */
public interface ViewModel<P, VM> {
    void load(RequestParams<P> params);

    Observable<ViewState> observeStates();

    Observable<VM> observeResults();

    void clear();
}
