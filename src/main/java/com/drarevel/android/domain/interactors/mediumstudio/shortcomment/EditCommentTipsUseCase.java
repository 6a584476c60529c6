package com.drarevel.android.domain.interactors.mediumstudio.shortcomment;

import com.drarevel.android.data.mediumstudio.shortcomment.EditCommentTips;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;

import rx.Observable;

/**
 * 编辑评论的提示
 */
public class EditCommentTipsUseCase extends UseCase < MovieDetailRepository.EditCommentRequest, EditCommentTips > {

    /**
     * This is a MovieDetailRepository. The request type is
     * MovieDetailRepository.EditCommentRequest, a different class from ShortCommentRepository's
     * EditCommentRequest.
     */
    public MovieDetailRepository repository;

    public EditCommentTipsUseCase(SchedulerProvider schedulerProvider, MovieDetailRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * Fetches the tips via getEditCommentTips. Nothing is cached, so each build makes a new call.
     */
    @Override
    public Observable < ? extends EditCommentTips > buildObservable(RequestParams < MovieDetailRepository.EditCommentRequest > params) {
        return repository.getEditCommentTips(params);
    }

}
