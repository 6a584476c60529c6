package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.data.mediumstudio.moviedetail.model.DoSpamReportResult;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;

import rx.Observable;

/**
 * Reports spam through MovieDetailRepository rather than ShortCommentRepository, so the
 * movie-detail repository must be injected.
 */
public class SpamReportUseCase extends UseCase < MovieDetailRepository.SpamReportRequest, DoSpamReportResult > {

    public MovieDetailRepository repository;

    public SpamReportUseCase(SchedulerProvider schedulerProvider, MovieDetailRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * Emits the DoSpamReportResult from reportSpam. Params are forwarded as given.
     */
    @Override
    public Observable < ? extends DoSpamReportResult > buildObservable(RequestParams < MovieDetailRepository.SpamReportRequest > params) {
        return repository.reportSpam(params);
    }

}
