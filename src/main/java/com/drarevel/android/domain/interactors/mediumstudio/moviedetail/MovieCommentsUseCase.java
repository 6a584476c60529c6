package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieComments;

import rx.Observable;

/**
 * Same CommentListRequest as the paged use case, but nothing accumulates. Each call emits only
 * what getMovieComments2 returns for the given cursor.
 */
public class MovieCommentsUseCase extends UseCase<MovieDetailRepository.CommentListRequest, MovieComments> {
    public MovieDetailRepository repository;

    public MovieCommentsUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends MovieComments> buildObservable(RequestParams<MovieDetailRepository.CommentListRequest> params) {
        return repository.getMovieComments2(params);
    }
}
