package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.PagedUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;

import rx.Observable;

/**
 * Paged variant of MovieCommentsUseCase. Results go through the accumulator, so each emission
 * holds all comments loaded so far.
 */
public class MovieCommentsPageUseCase extends PagedUseCase<MovieDetailRepository.CommentListRequest, MovieComment> {
    public MovieDetailRepository repository;

    public MovieCommentsPageUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends PageBase<MovieComment>> buildObservable(RequestParams<MovieDetailRepository.CommentListRequest> params) {
        return repository.getMovieCommentList2(params);
    }
}
