package com.drarevel.android.presentation.mediumstudio.shortcomment;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieDetailUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.CommentStringUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.MovieCommentUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;

import rx.Observable;

/**
 * Loads the movie through the base use case. Also offers comment lookups from the short comment
 * repository.
 */
public class MovieShortCommentViewModel extends IdentityViewModel<MovieDetailRepository.MovieRequest, Movie>{

    public ShortCommentRepository shortCommentRepository;

    public MovieShortCommentViewModel(ShortCommentRepository shortCommentRepository, MovieDetailRepository movieDetailRepository) {
        super(new MovieDetailUseCase(AppSchedulerProvider.INSTANCE, movieDetailRepository));
        this.shortCommentRepository = shortCommentRepository;
    }

    /**
     * Always fetched from the network through ForceNetWork, together with a fresh PageCursor.
     */
    public Observable<? extends MovieComment> getMovieComments(long movieId, long commentId) {
        ShortCommentRepository.CommentLookupRequest scoreRequest = new ShortCommentRepository.CommentLookupRequest();
        // The lookup request receives movieId in its userId field.
        scoreRequest.userId = movieId;
        scoreRequest.commentId = commentId;
        MovieCommentUseCase movieCommentUseCase = new MovieCommentUseCase(AppSchedulerProvider.INSTANCE, shortCommentRepository);
        return movieCommentUseCase.execute2(new RequestParams<ShortCommentRepository.CommentLookupRequest>(CachePolicy2.ForceNetWork, scoreRequest, new PageCursor()));
    }

    /**
     * Also forced to the network. The comment id alone is the request payload.
     */
    public Observable<? extends String> fetchCommentTitle(long commentId) {
        CommentStringUseCase useCase = new CommentStringUseCase(AppSchedulerProvider.INSTANCE, shortCommentRepository);
        return useCase.execute2(new RequestParams<Long>(CachePolicy2.ForceNetWork, commentId, new PageCursor()));
    }
}
