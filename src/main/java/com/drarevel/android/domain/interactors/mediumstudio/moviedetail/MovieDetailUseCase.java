package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;

import rx.Observable;

/**
 * Loads one Movie for a MovieRequest. The cache policy in params, PreferCache unless set, goes to
 * the repository with the rest.
 */
public class MovieDetailUseCase extends UseCase<MovieDetailRepository.MovieRequest, Movie> {
    public MovieDetailRepository repository;

    public MovieDetailUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends Movie> buildObservable(RequestParams<MovieDetailRepository.MovieRequest> params) {
        return repository.getMovie(params);
    }
}
