package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Takes a Long and emits the comment content String from getCommentContent.
 */
public class CommentStringUseCase extends UseCase<Long, String > {

    public ShortCommentRepository repository;

    public CommentStringUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * The Long goes to the repository as given. Null or unknown ids get no handling here.
     */
    @Override
    public Observable< String > buildObservable(RequestParams< Long > params) {
        return repository.getCommentContent(params);
    }
}
