package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Looks up one comment's detail from a CommentLookupRequest via getCommentDetail.
 */
public class MovieCommentUseCase extends UseCase<ShortCommentRepository.CommentLookupRequest, MovieComment> {

    public ShortCommentRepository repository;

    public MovieCommentUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * The return type is exactly Observable<MovieComment>, with no wildcard, so getCommentDetail
     * must return that exact type. An Observable of a subclass would not compile here.
     */
    @Override
    public Observable<MovieComment> buildObservable(RequestParams<ShortCommentRepository.CommentLookupRequest> params) {
        return repository.getCommentDetail(params);
    }
}
