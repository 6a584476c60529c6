package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Adds a comment: takes an AddCommentRequest and emits the Long that the repository's addComment
 * yields.
 */
public class ShortCommentCountUseCase extends UseCase < ShortCommentRepository.AddCommentRequest, Long > {

    public ShortCommentRepository repository;

    public ShortCommentCountUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * Params pass through unchanged. Each build asks the repository again, and nothing is cached
     * here.
     */
    @Override
    public Observable < ? extends Long > buildObservable(RequestParams < ShortCommentRepository.AddCommentRequest > params) {
        return repository.addComment(params);
    }
}
