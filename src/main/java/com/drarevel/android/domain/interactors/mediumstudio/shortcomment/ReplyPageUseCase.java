package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.data.mediumstudio.shortcomment.Reply;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.PagedUseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Paged: each emission is a PageBase of Reply items, built from a GetRepliesRequest.
 */
public class ReplyPageUseCase extends PagedUseCase<ShortCommentRepository.GetRepliesRequest, Reply> {

    public ShortCommentRepository repository;

    public ReplyPageUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * This method keeps no page state of its own. Whatever the params hold goes to getReplies
     * unchanged.
     */
    @Override
    public Observable<? extends PageBase<Reply>> buildObservable(RequestParams<ShortCommentRepository.GetRepliesRequest> params) {
        return repository.getReplies(params);
    }

}
