package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Fetches one MovieComment via getComment. It differs from MovieCommentUseCase in request type and
 * repository method.
 */
public class MovieCommentByKeyUseCase extends UseCase<ShortCommentRepository.CommentQueryRequest, MovieComment> {

    public ShortCommentRepository repository;

    public MovieCommentByKeyUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * Declared with a wildcard, so getComment may return an Observable of a MovieComment subtype.
     */
    @Override
    public Observable<? extends MovieComment> buildObservable(RequestParams<ShortCommentRepository.CommentQueryRequest> params) {
        return repository.getComment(params);

    }
}
