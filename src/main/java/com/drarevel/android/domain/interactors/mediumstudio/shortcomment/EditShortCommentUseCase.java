package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.data.mediumstudio.shortcomment.EditShortCommentResult;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Edits a short comment and emits the EditShortCommentResult from the repository's editComment.
 */
public class EditShortCommentUseCase extends UseCase<ShortCommentRepository.EditCommentRequest, EditShortCommentResult> {

    public ShortCommentRepository repository;

    public EditShortCommentUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * No validation or mapping happens here. The params reach editComment as given, and each build
     * makes a new repository call.
     */
    @Override
    public Observable<? extends EditShortCommentResult> buildObservable(RequestParams<ShortCommentRepository.EditCommentRequest> params) {
        return repository.editComment(params);
    }

}
