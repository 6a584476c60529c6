package com.drarevel.android.presentation.base.viewmodel;

import com.drarevel.android.presentation.base.state.ViewState;

import rx.Observable;
import rx.functions.Func1;

public class FirstResultTransformer implements Observable.Transformer<ViewState, Boolean> {

    @Override
    public Observable<Boolean> call(Observable<ViewState> observable) {
        // Like FirstLoadedTransformer, but ERROR gives false. Example: NORMAL, LOADING, ERROR
        // skips NORMAL, ignores LOADING, and emits false.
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
                        return state == ViewState.EMPTY || state == ViewState.NORMAL;
                    }
                })
                .first();

    }

}
