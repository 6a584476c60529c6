package com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel;

import android.content.Context;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieCommentsUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieDetailBoxUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieNewsPageUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.HotCommentKeysUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieComments;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieDetailBox;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.HotCommentKeys;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;

import rx.Observable;
import rx.functions.Func4;

/**
 * Loads four independent parts of the detail page and zips them into one MovieDetailPageData.
 */
public class MovieDetailPageUseCase extends UseCase<Long, MovieDetailPageUseCase.MovieDetailPageData> {

    /**
     * Any field is null when its request failed. The constructor takes hotKeys first, matching the
     * zip order below.
     */
    public static class MovieDetailPageData {
        public final MovieComments comments;
        public final PageBase<NewsItem> news;
        public final HotCommentKeys hotKeys;
        public final MovieDetailBox box;

        public MovieDetailPageData(HotCommentKeys hotKeys, MovieComments comments, PageBase<NewsItem> news, MovieDetailBox box) {
            this.comments = comments;
            this.news = news;
            this.hotKeys = hotKeys;
            this.box = box;
        }
    }

    public MovieDetailRepository repository;
    public MovieCommentsUseCase commentsInteractor;
    public HotCommentKeysUseCase hotKeysInteractor;
    public MovieNewsPageUseCase newsInteractor;
    public MovieDetailBoxUseCase boxInteractor;
    public ILoginSession loginSession;

    /**
     * These request objects are created once and changed in place on every build, so overlapping
     * builds share them.
     */
    public MovieDetailRepository.CommentListRequest commentsParams;
    public RequestParams<MovieDetailRepository.CommentListRequest> commentsRequest;

    public MovieDetailRepository.HotCommentKeysRequest hotKeysParams;
    public RequestParams<MovieDetailRepository.HotCommentKeysRequest> hotKeysRequest;

    public RequestParams<Long> boxRequest;

    public MovieDetailPageUseCase(SchedulerProvider schedulerProvider, Context context) {
        super(schedulerProvider);
        loginSession = ProviderLoader.load(context, ILoginSession.class);
        repository = MovieDetailRepositoryFactory.getMovieDetailRepository(context);
        commentsInteractor = new MovieCommentsUseCase(AppSchedulerProvider.INSTANCE, repository);
        newsInteractor = new MovieNewsPageUseCase(AppSchedulerProvider.INSTANCE, repository);
        hotKeysInteractor = new HotCommentKeysUseCase(AppSchedulerProvider.INSTANCE, repository);
        boxInteractor = new MovieDetailBoxUseCase(AppSchedulerProvider.INSTANCE, repository);

        commentsParams = new MovieDetailRepository.CommentListRequest();
        commentsRequest = new RequestParams<>(commentsParams);

        hotKeysParams = new MovieDetailRepository.HotCommentKeysRequest();
        hotKeysRequest = new RequestParams<>(hotKeysParams);

        boxRequest = new RequestParams<>(0L);
    }

    @Override
    public Observable<? extends MovieDetailPageData> buildObservable(RequestParams<Long> params) {
        // The comment request asks for the first page of hot comments only: three items, starting
        // at offset 0 and cursor 0.
        commentsParams.hotOnly = true;
        commentsParams.limit = 3;
        commentsParams.offset = 0;
        commentsParams.cursor = 0;
        // Read on every build, so it follows the current login rather than the login at
        // construction.
        commentsParams.userId = loginSession.getUserId();
        commentsParams.movieId = params.extra;
        commentsRequest.setPolicy(params.policy);

        hotKeysParams.movieId = params.extra;
        hotKeysRequest.setPolicy(params.policy);
        // Only the movie id is copied here. The box request keeps its own policy, while news
        // receives the caller's params directly.
        boxRequest.extra = params.extra;

        Observable<MovieComments> commentsObservable = commentsInteractor.execute(commentsRequest);
        Observable<PageBase<NewsItem>> newsObservable = newsInteractor.execute(params);
        Observable<HotCommentKeys> hotKeysObservable = hotKeysInteractor.execute(hotKeysRequest);
        Observable<MovieDetailBox> boxObservable = boxInteractor.execute(boxRequest);
        // Each source falls back to null, so one failure does not block the page. zip still needs
        // one item from every source. The argument order must stay in line with the Func4
        // parameters and the constructor.
        return Observable.zip(
                hotKeysObservable.onErrorResumeNext(Observable.<HotCommentKeys>just(null)),
                commentsObservable.onErrorResumeNext(Observable.<MovieComments>just(null)),
                newsObservable.onErrorResumeNext(Observable.<PageBase<NewsItem>>just(null)),
                boxObservable.onErrorResumeNext(Observable.<MovieDetailBox>just(null)),
                new Func4<HotCommentKeys, MovieComments, PageBase<NewsItem>, MovieDetailBox, MovieDetailPageData>() {
                    @Override
                    public MovieDetailPageData call(HotCommentKeys hotCommentKeys, MovieComments movieComments, PageBase<NewsItem> newsItemPageBase, MovieDetailBox box) {
                        return new MovieDetailPageData(hotCommentKeys, movieComments, newsItemPageBase, box);
                    }
                })
                .observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler());
    }
}
