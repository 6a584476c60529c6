package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActors;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches actors for the movie id held in params.extra.
 */
public class MovieActorsUseCase extends UseCase<Long, MovieActors> {
    public MovieDetailRepository repository;

    public MovieActorsUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<MovieActors> buildObservable(final RequestParams<Long> params) {
        // A null result passes through unchanged. Otherwise the id from params.extra is copied
        // onto it, so callers get the id together with the actors.
        return repository.getMovieActors(params).map(new Func1<MovieActors, MovieActors>() {
            @Override
            public MovieActors call(MovieActors movieActors) {
                // 设置 movie id
                if (movieActors != null) {
                    movieActors.movieId = params.extra;
                }
                return movieActors;
            }
        });
    }
}
