package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieTips;

import rx.Observable;

/**
 * Fetches tips for the Long in params.extra via getMovieTips2. As a one-shot UseCase, repeated
 * calls neither accumulate nor move the cursor.
 */
public class MovieTipsUseCase extends UseCase<Long, MovieTips> {
    public MovieDetailRepository repository;

    public MovieTipsUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends MovieTips> buildObservable(RequestParams<Long> params) {
        return repository.getMovieTips2(params);
    }
}
