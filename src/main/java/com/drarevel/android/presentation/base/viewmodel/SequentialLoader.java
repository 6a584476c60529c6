package com.drarevel.android.presentation.base.viewmodel;

import java.util.List;

import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.base.state.ViewState;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs the steps one at a time and reports only states; it produces no results.
 */
public class SequentialLoader<P> implements ViewModel<P, Void> {
    public SerializedSubject<ViewState, ViewState> stateSubject = BehaviorSubject.<ViewState>create().toSerialized();
    public List<RequestStep<RequestParams<P>>> loaders;
    public volatile boolean loadingFlag = false;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public SequentialLoader(List<RequestStep<RequestParams<P>>> loaders) {
        this.loaders = loaders;
    }

    @Override
    public void load(final RequestParams<P> params) {
        // Calls made while a run is in progress are dropped. With an empty list the run completes
        // at once, leaving LOADING as the last state.
        if (loadingFlag) return;
        loadingFlag = true;
        stateSubject.onNext(ViewState.LOADING);
        // The concurrency limit of 1 subscribes to each step only after the previous one
        // completes, so steps run in list order.
        Subscription sub = Observable.from(loaders)
                .flatMap(new Func1<RequestStep<RequestParams<P>>, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(RequestStep<RequestParams<P>> loader) {
                        return loader.handle(params)
                                .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                                    @Override
                                    public Observable<? extends Boolean> call(Boolean result) {
                                        // False becomes an error, which stops the remaining steps
                                        // and ends in ERROR.
                                        if (result) {
                                            // Emitted on the step's own thread, before observeOn.
                                            stateSubject.onNext(ViewState.NORMAL);
                                            return Observable.just(true);
                                        } else {
                                            return Observable.error(new RuntimeException());
                                        }
                                    }
                                });
                    }
                }, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        loadingFlag = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateSubject.onNext(ViewState.ERROR);
                        loadingFlag = false;
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // Runs once per successful step.
                        stateSubject.onNext(ViewState.NORMAL);
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    public Observable<ViewState> observeStates() {
        return stateSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> observeResults() {
        // Emits no results and completes at once.
        return Observable.empty();
    }

    @Override
    public void clear() {
        // After this, requests are unsubscribed as soon as they are added; each step then gets
        // onDestroy.
        subscriptions.unsubscribe();
        for (RequestStep<RequestParams<P>> loader : loaders) {
            loader.onDestroy();
        }
    }
}
