package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Takes a Long and emits the Integer from getCommentCount.
 */
public class CommentCountUseCase extends UseCase<Long,Integer> {

    public ShortCommentRepository repository;

    public CommentCountUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * No range or null check on the Long happens here. It is passed straight through, and each
     * build calls the repository again.
     */
    @Override
    public Observable< ? extends Integer > buildObservable(RequestParams< Long > params) {
        return repository.getCommentCount(params);
    }
}
