package com.drarevel.android.presentation.base.viewmodel;

import com.drarevel.android.presentation.base.state.ViewState;

import rx.functions.Func1;

public class LoadingPredicate implements Func1<ViewState, Boolean> {
    @Override
    public Boolean call(ViewState viewState) {
        // True only for LOADING; null gives false.
        return viewState == ViewState.LOADING;
    }
}
