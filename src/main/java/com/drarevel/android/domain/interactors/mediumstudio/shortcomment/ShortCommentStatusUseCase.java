package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Sets a comment's liked state through setCommentLiked and emits its Boolean result.
 */
public class ShortCommentStatusUseCase extends UseCase< ShortCommentRepository.SetCommentLikedRequest, Boolean > {

    public ShortCommentRepository repository;

    public ShortCommentStatusUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * The like request is neither checked nor altered here, and each build calls the repository
     * afresh.
     */
    @Override
    public Observable < ? extends Boolean > buildObservable(RequestParams < ShortCommentRepository.SetCommentLikedRequest > params) {
        return repository.setCommentLiked(params);
    }

}
