package com.drarevel.android.presentation.base.viewmodel;

import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.presentation.base.state.ViewState;
import com.drarevel.android.presentation.base.utils.InputHelper;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseViewModel<P, Entity, VM> implements ViewModel<P, VM>, ViewModelMapper<Entity, VM> {
    public UseCase<P, Entity> useCase;
    /**
     * The latest state is kept for new subscribers. Serialized so states may arrive from several
     * threads.
     */
    public SerializedSubject<ViewState, ViewState> stateSubject = BehaviorSubject.<ViewState>create().toSerialized();
    public SerializedSubject<Throwable, Throwable> errorSubject = PublishSubject.<Throwable>create().toSerialized();
    /**
     * Keeps the latest result for new subscribers.
     */
    public BehaviorSubject<VM> resultSubject = BehaviorSubject.create();
    public CompositeSubscription subscriptions = new CompositeSubscription();
    public LoadStateTransformer<VM> stateTransformer;

    public BaseViewModel(UseCase<P, Entity> useCase) {
        this.useCase = useCase;
        stateTransformer = new LoadStateTransformer<>(stateSubject, errorSubject);
    }

    @Override
    public void load(RequestParams<P> params) {
        beforeRequest(params);
        // Each call adds a new subscription, and earlier requests keep running until clear. After
        // clear, added subscriptions are unsubscribed at once.
        subscriptions.add(useCase.execute2(params)
                .map(BaseViewModel.this)
                .compose(stateTransformer)
                .doOnNext(new Action1<VM>() {
                    @Override
                    public void call(VM vm) {
                        resultSubject.onNext(vm);
                    }
                })
                .subscribe(InputHelper.DEFAULT_OBSERVER)
        );
    }

    /**
     * Hook run before the use case executes.
     */
    public void beforeRequest(RequestParams<P> params) {
    }

    @Override
    public Observable<ViewState> observeStates() {
        // Every subscriber gets the kept state first, then new states.
        return stateSubject.asObservable();
    }

    @Override
    public Observable<VM> observeResults() {
        return resultSubject.asObservable();
    }

    @Override
    public void clear() {
        subscriptions.unsubscribe();
    }
}
