package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.data.mediumstudio.shortcomment.PostCommentsReplies;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * 评论回复的创建
 */
public class PostCommentsRepliesUseCase extends UseCase<ShortCommentRepository.PostRepliesRequest, PostCommentsReplies> {

    /**
     * Public and non-final. buildObservable reads it on each call, so a swapped repository affects
     * later posts only.
     */
    public ShortCommentRepository repository;

    public PostCommentsRepliesUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * Posts a reply through postReply and emits PostCommentsReplies. The request is passed
     * unchanged, and building twice makes two postReply calls.
     */
    @Override
    public Observable<? extends PostCommentsReplies> buildObservable(RequestParams<ShortCommentRepository.PostRepliesRequest> params) {
        return repository.postReply(params);
    }

}
