package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Updates a comment via updateComment and emits the Long it yields.
 */
public class ShortCommentLongUseCase extends UseCase< ShortCommentRepository.UpdateCommentRequest, Long  > {

    public ShortCommentRepository repository;

    public ShortCommentLongUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * The UpdateCommentRequest is forwarded untouched, and each build makes its own updateComment
     * call.
     */
    @Override
    public Observable < ? extends Long > buildObservable(RequestParams < ShortCommentRepository.UpdateCommentRequest > params) {
        return repository.updateComment(params);
    }
}
