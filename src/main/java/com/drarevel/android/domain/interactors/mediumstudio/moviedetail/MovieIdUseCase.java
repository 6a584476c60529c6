package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;

import rx.Observable;

/**
 * Sends the praise request through the repository and emits the Long it returns. It runs on IO,
 * with results delivered on main.
 */
public class MovieIdUseCase extends UseCase<MovieDetailRepository.PraiseRequest, Long> {
    public MovieDetailRepository repository;

    public MovieIdUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<Long> buildObservable(RequestParams<MovieDetailRepository.PraiseRequest> params) {
        return repository.praiseComment(params);
    }
}
