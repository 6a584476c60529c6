package com.drarevel.android.presentation.base.viewmodel;

import com.drarevel.android.presentation.base.state.ViewState;

import rx.Observable;
import rx.functions.Func1;

public class FirstLoadedTransformer implements Observable.Transformer<ViewState, Boolean> {
    @Override
    public Observable<Boolean> call(Observable<ViewState> observable) {
        // Drops the first state, then waits for the first non-LOADING state and emits true once,
        // whatever it is. If the source completes first, first() signals NoSuchElementException.
        return observable
                .skip(1)
                .first(new Func1<ViewState, Boolean>() {
                    @Override
                    public Boolean call(ViewState state) {
                        return state != ViewState.LOADING;
                    }
                })
                .map(new Func1<ViewState, Boolean>() {
                    @Override
                    public Boolean call(ViewState state) {
                        return true;
                    }
                })
                .first();
    }
}
