package com.drarevel.android.presentation.base.viewmodel;

import com.drarevel.android.domain.base.Preconditions;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.usecases.PagedUseCase;
import com.drarevel.android.presentation.base.state.ViewState;
import com.drarevel.android.presentation.base.utils.InputHelper;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * loadPage pulls the next page from pagedUseCase and publishes it through resultSubject.
 */
public abstract class PagedViewModel<P, Entity, VM>
        extends BaseViewModel<P, PageBase<Entity>, PageBase<VM>> {
    public PublishSubject<Void> retrySubject = PublishSubject.create();
    public PagedUseCase<P, Entity> pagedUseCase;

    public PagedViewModel(PagedUseCase<P, Entity> useCase) {
        super(useCase);
        pagedUseCase = useCase;
        // Installed in the constructor so paged results use this validator.
        stateTransformer.setValidator(createValidator());
    }

    public void loadPage() {
        Observable<? extends PageBase<Entity>> subscription = ((Observable) pagedUseCase.loadNextPage()).onErrorResumeNext(
                new Func1<Throwable, Observable>() {
                    @Override
                    public Observable call(Throwable throwable) {
                        // ExecuteRequiredException becomes a retry signal plus an empty stream, so
                        // it never reaches the state transformer. All other errors pass on.
                        if (throwable instanceof PagedUseCase.ExecuteRequiredException) {
                            retrySubject.onNext(null);
                            return Observable.empty();
                        }
                        return Observable.error(throwable);
                    }
                });
        subscriptions.add(subscription
                .map(this)
                .compose(stateTransformer)
                .doOnNext(new Action1<PageBase<VM>>() {
                    @Override
                    public void call(PageBase<VM> vmPageBase) {
                        resultSubject.onNext(vmPageBase);
                    }
                })
                .subscribe(InputHelper.DEFAULT_OBSERVER)
        );
    }

    public Validator createValidator() {
        return new Validator<PageBase<VM>>() {
            @Override
            public boolean isValid(PageBase<VM> paged) {
                // True when the page is null or holds no data; validationError gives no throwable.
                return paged == null || Preconditions.isEmpty(paged.getData());
            }

            @Override
            public Throwable validationError(PageBase<VM> paged) {
                return null;
            }
        };
    }

    public Observable<Boolean> contentReady() {
        // LOADING is skipped. EMPTY and NORMAL map to true, ERROR to false.
        return observeStates()
                .filter(new Func1<ViewState, Boolean>() {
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
                });
    }

    public Observable<Void> retryRequests() {
        // All subscribers share one subscription to retrySubject.
        return retrySubject.share();
    }
}
