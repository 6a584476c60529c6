package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;

import rx.Observable;

/**
 * Passes the WishRequest params to setWished and emits the repository's Boolean result on the main
 * scheduler.
 */
public class MovieStateUseCase extends UseCase<MovieDetailRepository.WishRequest, Boolean> {
    public MovieDetailRepository repository;

    public MovieStateUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends Boolean> buildObservable(RequestParams<MovieDetailRepository.WishRequest> params) {
        return repository.setWished(params);
    }
}
