package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Sets a flag on a comment via setCommentFlag and emits the Boolean it returns.
 */
public class ShortCommentActionUseCase extends UseCase< ShortCommentRepository.SetCommentFlagRequest, Boolean > {

    public ShortCommentRepository repository;

    public ShortCommentActionUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * Params pass through unchanged. A new repository call is made on every build, with no
     * caching.
     */
    @Override
    public Observable < ? extends Boolean  > buildObservable(RequestParams < ShortCommentRepository.SetCommentFlagRequest > params) {
        return repository.setCommentFlag(params);
    }
}
