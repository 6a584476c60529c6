package com.drarevel.android.presentation.mediumstudio.shortcomment;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.data.mediumstudio.shortcomment.DeleteCommentsReplies;
import com.drarevel.android.data.mediumstudio.shortcomment.PostCommentsReplies;
import com.drarevel.android.data.mediumstudio.shortcomment.PostReplySpam;
import com.drarevel.android.data.mediumstudio.shortcomment.Reply;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieDetailUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.DeleteCommentRepliesUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.MovieCommentUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.PostCommentsRepliesUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.PostReplySpamUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.ReplyPageUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.viewmodel.PageMapViewModel;
import com.drarevel.android.presentation.base.viewmodel.Validator;

import rx.Observable;
import rx.functions.Func2;

/**
 * Page view model for a comment's replies. Paging goes through ReplyPageUseCase, and the remaining
 * calls build their own use case on each request.
 */
public final class ShortCommentViewModel extends PageMapViewModel<ShortCommentRepository.GetRepliesRequest, Reply> {
    public ShortCommentRepository shortCommentRepository;
    public MovieDetailRepository movieDetailRepository;

    public ShortCommentViewModel(ShortCommentRepository repository, MovieDetailRepository movieRepository) {
        super(new ReplyPageUseCase(AppSchedulerProvider.INSTANCE, repository));
        this.shortCommentRepository = repository;
        this.movieDetailRepository = movieRepository;
    }



    // Failures of either request are turned into a null part of the pair.
    public Observable<? extends MovieCommentPair> loadMovieAndComment(long movieId, String city, long commentId, long userId) {
        MovieDetailRepository.MovieRequest movieRequest = new MovieDetailRepository.MovieRequest();
        movieRequest.movieId = movieId;
        // The city string is sent as the movie request's query.
        movieRequest.query = city;
        ShortCommentRepository.CommentLookupRequest commentLookupRequest = new ShortCommentRepository.CommentLookupRequest();
        commentLookupRequest.commentId = commentId;
        commentLookupRequest.userId = userId;
        // Both requests use ForceNetWork, so each call goes to the network.
        Observable movieRequestObservable = new MovieDetailUseCase(AppSchedulerProvider.INSTANCE, movieDetailRepository)
                .execute2(new RequestParams<MovieDetailRepository.MovieRequest>(CachePolicy2.ForceNetWork, movieRequest, new PageCursor()));
        Observable commentRequestObservable = new MovieCommentUseCase(AppSchedulerProvider.INSTANCE, shortCommentRepository)
                .execute2(new RequestParams<ShortCommentRepository.CommentLookupRequest>(CachePolicy2.ForceNetWork, commentLookupRequest, new PageCursor()));
        // zip pairs the first movie with the first comment. Because each error is replaced by a
        // null emission, one failed request does not fail the pair. If either source completes
        // without emitting, zip completes with no pair.
        return Observable.zip(movieRequestObservable.onErrorResumeNext(Observable.just(null)),
                commentRequestObservable.onErrorResumeNext(Observable.just(null)), new Func2<Movie, MovieComment, MovieCommentPair>() {
                    @Override
                    public MovieCommentPair call(Movie movie, MovieComment movieComment) {
                        return new MovieCommentPair(movie, movieComment);
                    }
                }).observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler());
    }

    /**
     * Either field may be null when its request failed.
     */
    public static class MovieCommentPair {
        public final Movie movie;
        public final MovieComment comment;

        public MovieCommentPair(Movie movie, MovieComment comment) {
            this.movie = movie;
            this.comment = comment;
        }
    }

    @Override
    public Validator<PageBase<Reply>> createValidator() {
        return new Validator<PageBase<Reply>>() {
            @Override
            public boolean isValid(PageBase<Reply> data) {
                return false;
            }

            @Override
            public Throwable validationError(PageBase<Reply> data) {
                return null;
            }
        };
    }

    /**
     * The first argument goes into the request's commentId, and userId goes into replyToId.
     */
    public Observable<? extends PostCommentsReplies> postComment(long replyId, String content, long userId){
        ShortCommentRepository.PostRepliesRequest postRepliesRequest = new ShortCommentRepository.PostRepliesRequest();
        postRepliesRequest.commentId = replyId;
        postRepliesRequest.content = content;
        postRepliesRequest.replyToId = userId;
        return new PostCommentsRepliesUseCase(AppSchedulerProvider.INSTANCE, shortCommentRepository)
                .execute2(new RequestParams<ShortCommentRepository.PostRepliesRequest>(CachePolicy2.ForceNetWork, postRepliesRequest, new PageCursor()));
    }

    /**
     * Builds a new use case and forces a network call on each invocation.
     */
    public Observable<? extends DeleteCommentsReplies> deleteComment(long replyId){
        ShortCommentRepository.DeleteRepliesRequest deleteRepliesRequest = new ShortCommentRepository.DeleteRepliesRequest();
        deleteRepliesRequest.replyId = replyId;
        return new DeleteCommentRepliesUseCase(AppSchedulerProvider.INSTANCE, shortCommentRepository)
                .execute2(new RequestParams<ShortCommentRepository.DeleteRepliesRequest>(CachePolicy2.ForceNetWork, deleteRepliesRequest, new PageCursor()));
    }

    /**
     * Builds a new use case on each call. The reporting user's id travels with the reply id.
     */
    public Observable<? extends PostReplySpam> reportReply(long replyId, long userId){
        ShortCommentRepository.ReportReplyRequest reportReplyRequest = new ShortCommentRepository.ReportReplyRequest();
        reportReplyRequest.userId = userId;
        reportReplyRequest.replyId = replyId;
        return new PostReplySpamUseCase(AppSchedulerProvider.INSTANCE, shortCommentRepository)
                .execute2(new RequestParams<ShortCommentRepository.ReportReplyRequest>(CachePolicy2.ForceNetWork, reportReplyRequest, new PageCursor()));
    }
}
