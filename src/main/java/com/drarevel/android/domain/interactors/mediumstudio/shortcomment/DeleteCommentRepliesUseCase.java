package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.data.mediumstudio.shortcomment.DeleteCommentsReplies;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * 删除评论的回复
 */
public class DeleteCommentRepliesUseCase extends UseCase<ShortCommentRepository.DeleteRepliesRequest, DeleteCommentsReplies> {

    /**
     * This field is read on every build, so replacing it redirects later requests but not
     * observables already returned.
     */
    public ShortCommentRepository repository;

    public DeleteCommentRepliesUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * Forwards the delete-replies params untouched to deleteReply. This method does no checking of
     * its own.
     */
    @Override
    public Observable<? extends DeleteCommentsReplies> buildObservable(RequestParams<ShortCommentRepository.DeleteRepliesRequest> params) {
        return repository.deleteReply(params);
    }

}
