package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.data.mediumstudio.shortcomment.PostReplySpam;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

import rx.Observable;

/**
 * Reports a reply as spam through ShortCommentRepository, unlike SpamReportUseCase, which uses
 * MovieDetailRepository.
 */
public class PostReplySpamUseCase extends UseCase<ShortCommentRepository.ReportReplyRequest, PostReplySpam> {

    public ShortCommentRepository repository;

    public PostReplySpamUseCase(SchedulerProvider schedulerProvider, ShortCommentRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * Emits PostReplySpam from reportReply. Params are forwarded as given, and each build calls
     * the repository again.
     */
    @Override
    public Observable<? extends PostReplySpam> buildObservable(RequestParams<ShortCommentRepository.ReportReplyRequest> params) {
        return repository.reportReply(params);
    }

}
