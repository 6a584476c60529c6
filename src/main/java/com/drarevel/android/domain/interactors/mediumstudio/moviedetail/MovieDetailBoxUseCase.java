package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieDetailBox;

import rx.Observable;

/**
 * Keyed by the Long in params.extra. It emits what getMovieBox2 returns, working on the IO
 * scheduler and delivering on main through execute2.
 */
public class MovieDetailBoxUseCase extends UseCase<Long, MovieDetailBox> {
    public MovieDetailRepository repository;

    public MovieDetailBoxUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends MovieDetailBox> buildObservable(RequestParams<Long> params) {
        return repository.getMovieBox2(params);
    }
}
