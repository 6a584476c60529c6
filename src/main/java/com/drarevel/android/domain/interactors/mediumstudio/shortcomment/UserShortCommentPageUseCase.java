package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.data.mediumstudio.shortcomment.UserShortComment;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.PagedUseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Paged list of UserShortComment. The Void type means the request carries no payload of its own.
 */
public class UserShortCommentPageUseCase extends PagedUseCase<Void, UserShortComment> {

    public ShortCommentRepository repository;

    public UserShortCommentPageUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * A Void payload can only be null, so nothing request-specific reaches getUserComments through
     * it.
     */
    @Override
    public Observable<? extends PageBase<UserShortComment>> buildObservable(RequestParams<Void> params) {
        return repository.getUserComments(params);
    }

}
