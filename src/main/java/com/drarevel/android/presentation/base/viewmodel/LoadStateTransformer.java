package com.drarevel.android.presentation.base.viewmodel;

import com.drarevel.android.presentation.base.state.ViewState;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.Subject;

/**
 * Mirrors the stream's progress into stateSubject: LOADING on subscribe, then EMPTY, NORMAL or
 * ERROR for what follows.
 */
public class LoadStateTransformer<T> implements Observable.Transformer<T, T> {

    public Subject<ViewState, ViewState> stateSubject;
    public Subject<Throwable, Throwable> errorSubject;
    public Validator<T> validator;

    public LoadStateTransformer(Subject<ViewState, ViewState> stateSubject, Subject<Throwable, Throwable> errorSubject) {
        this.stateSubject = stateSubject;
        this.errorSubject = errorSubject;
    }

    public LoadStateTransformer setValidator(Validator<T> validator) {
        this.validator = validator;
        return this;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        // LOADING is pushed at subscribe time, before any item arrives.
        return observable.doOnSubscribe(new Action0() {
            @Override
            public void call() {
                stateSubject.onNext(ViewState.LOADING);
            }
        }).flatMap(new Func1<T, Observable<T>>() {
            @Override
            public Observable<T> call(T t) {
                // With no validator every item passes straight through. An item that isValid
                // accepts is turned into EMPTY and dropped, so NORMAL is not sent for it.
                if (validator != null) {
                    if (validator.isValid(t)) {
                        stateSubject.onNext(ViewState.EMPTY);
                        return Observable.empty();
                    }

                    // A null validationError lets the item through unchanged.
                    Throwable throwable = validator.validationError(t);
                    if (throwable != null) {
                        return Observable.error(throwable);
                    }
                }
                return Observable.just(t);
            }
        }).doOnNext(new Action1<T>() {
            @Override
            public void call(T t) {
                stateSubject.onNext(ViewState.NORMAL);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors from the source or the validator reach both subjects and still propagate
                // downstream.
                stateSubject.onNext(ViewState.ERROR);
                errorSubject.onNext(throwable);
            }
        });
    }
}
