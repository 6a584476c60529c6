package com.drarevel.android.domain.search.vertical;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository.WishRequest;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Reports whether the repository's answer matches the requested wished state, not the raw state.
 */
public class MovieWishUseCase extends UseCase<WishRequest, Boolean> {
    public MovieDetailRepository movieDetailRepository;

    public MovieWishUseCase(SchedulerProvider provider, MovieDetailRepository movieDetailRepository) {
        super(provider);
        this.movieDetailRepository = movieDetailRepository;
    }


    @Override
    public Observable<? extends Boolean> buildObservable(final RequestParams<WishRequest> params) {
        return movieDetailRepository.setWished(params).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                // True when the returned state equals params.extra.wished, e.g. requesting true
                // and getting true emits true.
                return params.extra.wished == aBoolean;
            }
        });
    }

    /**
     * Runs the call on the IO scheduler and delivers on main; onResult must be non-null, while
     * onError may be null.
     */
    public void checkWish(final RequestParams<WishRequest> params, final Action1<Boolean> onResult, final Action1<Throwable> onError) {
        movieDetailRepository.setWished(params)
                .subscribeOn(provider.getIoScheduler())
                .observeOn(provider.getMainScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Same comparison as buildObservable: the match against
                        // params.extra.wished is reported, not the raw value.
                        if (params.extra.wished == aBoolean) {
                            onResult.call(true);
                        } else {
                            onResult.call(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // With a null onError the failure is dropped and onResult is never called.
                        if (onError != null) {
                            onError.call(throwable);
                        }
                    }
                });
    }
}
