package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Context;
import android.text.TextUtils;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieDetailFlags;
import com.drarevel.android.data.mediumstudio.shortcomment.EditCommentTips;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieRelatedUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.EditCommentTipsUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.MovieCommentByKeyUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.ShortCommentCountUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.ShortCommentLongUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.environment.IEnvironment;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * Loads a comment by key through the base use case, validates and submits new or edited short
 * comments, and pushes the count, movie flags and validation tips through the three subjects.
 */
public class CommentSubmitViewModel extends IdentityViewModel<ShortCommentRepository.CommentQueryRequest, MovieComment> {

    public ShortCommentRepository shortCommentRepository;
    public final MovieDetailRepository movieDetailRepository;
    public final IEnvironment environment;

    public PublishSubject<Long> countSubject = PublishSubject.create();
    public PublishSubject<MovieDetailFlags> movieDetailSubject = PublishSubject.create();
    public PublishSubject<CharSequence> tipsSubject = PublishSubject.create();
    /**
     * Guards against double submission. Set just before a request starts, and cleared when a
     * count subscriber completes or fails, or when a new comment's flag refresh fails or needs no
     * add request.
     */
    public boolean submitting = false;

    public CommentSubmitViewModel(Context context, ShortCommentRepository repository, MovieDetailRepository movieDetailRepository) {
        super(new MovieCommentByKeyUseCase(AppSchedulerProvider.INSTANCE, repository));
        PublishSubject.create();
        this.shortCommentRepository = repository;
        this.movieDetailRepository = movieDetailRepository;
        this.environment = ProviderLoader.load(context, IEnvironment.class);
    }

    public Observable<Long> observeCount() {
        return countSubject.share();
    }

    public Observable<MovieDetailFlags> observeMovieDetail() {
        return movieDetailSubject.share();
    }

    public Observable<CharSequence> observeTips() {
        return tipsSubject.share();
    }

    /**
     * Used for both the update request and the add request. Either ending clears submitting.
     */
    public final Subscriber<Long> createCountSubscriber() {
        return new Subscriber<Long>() {

            @Override
            public void onCompleted() {
                submitting = false;
            }

            @Override
            public void onError(Throwable e) {
                submitting = false;
                // A failed count request still emits 0, so count observers always get a value for
                // each finished request.
                countSubject.onNext(0L);
            }

            @Override
            public void onNext(Long count) {
                countSubject.onNext(count);
            }
        };
    }

    public final Subscriber<MovieDetailFlags> createSubmitSubscriber(final boolean submit, final MovieComment movieComment) {
        return new Subscriber<MovieDetailFlags>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                submitting = false;
                // Forwarding the error terminates movieDetailSubject, so observeMovieDetail
                // subscribers receive no later values.
                movieDetailSubject.onError(e);
            }

            @Override
            public void onNext(MovieDetailFlags movieDetailFlags) {
                // The add request runs only when the caller found a score or content. Otherwise
                // the flags are just marked visible and emitted.
                if (submit) {
                    ShortCommentRepository.AddCommentRequest addCommentRequest = new ShortCommentRepository.AddCommentRequest();
                    addCommentRequest.movieId = movieComment.movieId;
                    addCommentRequest.content = movieComment.content;
                    addCommentRequest.ratingType = movieComment .score;
                    ShortCommentCountUseCase useCase = new ShortCommentCountUseCase(AppSchedulerProvider.INSTANCE,
                            CommentSubmitViewModel.this.shortCommentRepository);
                    useCase.execute2(new RequestParams<ShortCommentRepository.AddCommentRequest>(addCommentRequest)).subscribe(createCountSubscriber());
                } else {
                    submitting = false;
                    movieDetailFlags.isVisible = true;
                }
                movieDetailSubject.onNext(movieDetailFlags);
            }
        };
    }

    /**
     * Returns false without any request when a submit is running, the comment is null or
     * validation fails. True means a request was started.
     */
    public boolean submitComment(MovieComment movieComment, int type) {
        if (submitting) {
            return false;
        }

        if (movieComment == null) {
            return false;
        }

        // Validation measures the trimmed text, but the requests below send the untrimmed content.
        String trimContent = movieComment.content == null ? "" : movieComment.content.trim();
        int strLen = trimContent.length();

        if (!validateComment(movieComment.score, strLen, type)) {
            return false;
        }

        submitting = true;
        // A positive id means an existing comment, which is updated. Zero or negative means a new
        // one, which first refreshes the movie flags.
        if (movieComment.id > 0) {
            ShortCommentRepository.UpdateCommentRequest updateCommentRequest = new ShortCommentRepository.UpdateCommentRequest();
            updateCommentRequest.commentId = movieComment.id;
            updateCommentRequest.content = movieComment.content;
            updateCommentRequest.pageIndex = movieComment.score;
            ShortCommentLongUseCase useCase = new ShortCommentLongUseCase(AppSchedulerProvider.INSTANCE, shortCommentRepository);
            useCase.execute2(new RequestParams<ShortCommentRepository.UpdateCommentRequest>(updateCommentRequest)).subscribe(createCountSubscriber());
        } else {
            // Checks the raw content, so whitespace-only text still counts as present here.
            boolean submitScore = movieComment.score != 0 || !TextUtils.isEmpty(movieComment.content);
            fetchMovieDetail(movieComment.movieId, true)
                    .subscribe(createSubmitSubscriber(submitScore, movieComment));
        }

        return true;
    }

    public Observable<? extends MovieDetailFlags> fetchMovieDetail(long movieId, boolean force) {
        MovieDetailRepository.SummaryRequest summaryRequest = new MovieDetailRepository.SummaryRequest();
        summaryRequest.movieId = movieId;
        summaryRequest.wished = force;
        MovieRelatedUseCase movieDetailsUseCase = new MovieRelatedUseCase(AppSchedulerProvider.INSTANCE, movieDetailRepository);
        // Always bypasses the cache through ForceNetWork, so flags reflect the latest server
        // state.
        return movieDetailsUseCase.execute2(new RequestParams<MovieDetailRepository.SummaryRequest>(CachePolicy2.ForceNetWork, summaryRequest, new PageCursor()));
    }

    public Observable<? extends EditCommentTips> fetchEditTips(String content, long commentId) {
        MovieDetailRepository.EditCommentRequest editCommentRequest = new MovieDetailRepository.EditCommentRequest();
        editCommentRequest.content = content;
        editCommentRequest.commentId = commentId;
        EditCommentTipsUseCase editCommentTipsUseCase = new EditCommentTipsUseCase(AppSchedulerProvider.INSTANCE, movieDetailRepository);
        return editCommentTipsUseCase.execute2(new RequestParams<MovieDetailRepository.EditCommentRequest>(CachePolicy2.ForceNetWork, editCommentRequest, new PageCursor()));
    }


    /**
     * 本地检查评论有效性
     */
    public final boolean validateComment(float score, int strLen, int type) {
        // On this channel type 1 may have neither a score nor text, but text without a score is
        // refused. Other types need both.
        if (environment.getChannelId() == 6L) {
            if (type == 1) {
                if (strLen == 0 && score == 0) {
                    return true;
                } else if (score == 0) {
                    tipsSubject.onNext("评分与评论都必须填写");
                    return false;
                }
            } else {
                if (score == 0 || strLen == 0) {
                    tipsSubject.onNext("评分与评论都必须填写");
                    return false;
                }
            }
        } else {
            // Elsewhere type 1 may have empty text. Any other type needs text, and the score is
            // not checked.
            if (type == 1) {
                if (strLen == 0) {
                    return true;
                }
            } else {
                if (strLen == 0) {
                    tipsSubject.onNext("评分与评论都必须填写");
                    return false;
                }
            }
        }

        // Text that passed above must be between wordLimit and 300 characters inclusive. For
        // example, 300 passes and 301 is refused.
        if (strLen < ShortCommentEditFragment.wordLimit) {
            tipsSubject.onNext("请至少输入" + ShortCommentEditFragment.wordLimit + "个字");
            return false;
        } else if (strLen > 300) {
            tipsSubject.onNext("超出300字了");
            return false;
        }

        return true;
    }
}
