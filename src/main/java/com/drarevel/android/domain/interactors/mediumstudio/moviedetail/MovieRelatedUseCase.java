package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieDetailFlags;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;

import rx.Observable;

/**
 * Emits the MovieDetailFlags that getMovieSummary returns for a SummaryRequest. Threading comes
 * from UseCase.execute2: IO for work, main for delivery.
 */
public class MovieRelatedUseCase extends UseCase<MovieDetailRepository.SummaryRequest, MovieDetailFlags> {
    public MovieDetailRepository repository;

    public MovieRelatedUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends MovieDetailFlags> buildObservable(RequestParams<MovieDetailRepository.SummaryRequest> params) {
        return repository.getMovieSummary(params);
    }
}
