package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.HotCommentKeys;

import rx.Observable;

/**
 * Loads HotCommentKeys via MovieDetailRepository, though the result type is imported from the
 * short-comment repository package.
 */
public class HotCommentKeysUseCase extends UseCase < MovieDetailRepository.HotCommentKeysRequest, HotCommentKeys > {

    public MovieDetailRepository repository;

    public HotCommentKeysUseCase(SchedulerProvider schedulerProvider, MovieDetailRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * Params go to getHotCommentKeys unchanged, and each build issues a new repository call.
     */
    @Override
    public Observable < ? extends HotCommentKeys > buildObservable(RequestParams < MovieDetailRepository.HotCommentKeysRequest > params) {
        return repository.getHotCommentKeys(params);
    }

}
