package com.drarevel.android.data.mediumstudio.moviedetail;

import android.content.Context;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.data.mediumstudio.moviedetail.model.DoSpamReportResult;
import com.drarevel.android.data.mediumstudio.moviedetail.model.DoWishResult;
import com.drarevel.android.data.mediumstudio.moviedetail.model.HotCommentKeysWrapper;
import com.drarevel.android.data.mediumstudio.moviedetail.model.IdWrapper;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieCommentList;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieDetailFlags;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieWrapper;
import com.drarevel.android.data.mediumstudio.moviedetail.model.ViewedSyncData;
import com.drarevel.android.data.mediumstudio.moviedetail.model.WatchSyncData;
import com.drarevel.android.data.mediumstudio.shortcomment.EditCommentTips;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.ShortCommentApproveSyncData;
import com.drarevel.android.data.sync.data.WishSyncData;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActorGroupList;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActors;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieComments;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieDetailBox;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieTips;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.net.CacheTimes;
import com.drarevel.android.service.net.INetService;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.CollectionUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fetches movie detail data through MovieDetailService. Where local sync data exists, it
 * overwrites viewed, watch, wish and comment-like states and counts in the responses, so recent
 * user actions show before the server reflects them.
 */
public class MovieDetailDataRepository implements MovieDetailRepository {

    public static volatile MovieDetailDataRepository sInstance;
    public INetService netService;
    public Context context;
    public ILoginSession loginSession;

    public MovieDetailDataRepository(Context context) {
        this.context = context;
        this.netService = ProviderLoader.load(context, INetService.class);
        this.loginSession = ProviderLoader.load(context, ILoginSession.class);
    }

    /**
     * Double-checked locking: the volatile field makes the second null check see a fully built
     * instance. Only the first caller's context is used, and it is reduced to the application
     * context so the singleton holds no Activity.
     */
    public static MovieDetailDataRepository getInstance(Context context) {
        if (null == sInstance) {
            synchronized (MovieDetailDataRepository.class) {
                if (null == sInstance) {
                    sInstance = new MovieDetailDataRepository(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public Observable<Movie> getMovie(RequestParams<MovieDetailRepository.MovieRequest> param) {
        // Always fetched from the network with no cache time, so the sync overlays below apply to
        // fresh data.
        return createService(CachePolicy2.ForceNetWork.getValue(), CacheTimes.ZERO)
                .getMovieDetail(param.extra.movieId, param.extra.query, "")
                .map(new Func1<MovieWrapper, MovieWrapper>() {
                    @Override
                    public MovieWrapper call(MovieWrapper movieWrapper) {
                        SyncManager syncManager = SyncManager.getInstance(context);
                        long id = movieWrapper.getId();
                        // Sync data is keyed by the movie id as a string, so id 42 is looked up as
                        // "42".
                        ViewedSyncData viewedSyncData = syncManager.get(ViewedSyncData.class, id + "");
                        if (viewedSyncData != null) {
                            // The server value is replaced only when it disagrees with the locally
                            // saved viewed state. Movies with no saved entry keep the server
                            // value.
                            if (viewedSyncData.isViewed != (movieWrapper.getViewedSt() == 1)) {
                                movieWrapper.setViewedSt(viewedSyncData.isViewed ? 1 : 0);
                            }
                        }
                        return movieWrapper;
                    }
                }).map(new Func1<MovieWrapper, MovieWrapper>() {
                    @Override
                    public MovieWrapper call(MovieWrapper movieWrapper) {
                        SyncManager syncManager = SyncManager.getInstance(context);
                        long id = movieWrapper.getId();
                        WatchSyncData watchSyncData = syncManager.get(WatchSyncData.class, id + "");
                        if (watchSyncData != null) {
                            // The binge-watch count moves by one with the flag so the two stay
                            // consistent. If the server sends bingeWatchst 0 and bingeWatch 10
                            // while the local data says watching, the result is 1 and 11.
                            if (watchSyncData.isWatching != (movieWrapper.bingeWatchst == 1)) {
                                movieWrapper.bingeWatchst = watchSyncData.isWatching ? 1 : 0;
                                movieWrapper.bingeWatch += (movieWrapper.bingeWatchst == 0) ? -1 : 1;
                            }
                        }
                        return movieWrapper;
                    }
                }).map(new Func1<MovieWrapper, Movie>() {
                    @Override
                    public Movie call(MovieWrapper movieWrapper) {
                        SyncManager syncManager = SyncManager.getInstance(context);
                        long id = movieWrapper.getId();
                        WishSyncData wishSyncData = syncManager.get(WishSyncData.class, id + "");
                        if (wishSyncData != null) {
                            if (wishSyncData.isWish != (movieWrapper.getWishst() == 1)) {
                                movieWrapper.setWishst(wishSyncData.isWish ? 1 : 0);
                                // The wish count follows the corrected flag. If the server sends
                                // wishst 1 and wishNum 200 while the local data says not wished,
                                // the result is 0 and 199.
                                movieWrapper.setWishNum(movieWrapper.getWishNum() + (wishSyncData.isWish ? 1 : -1));
                            }
                        }
                        return movieWrapper;
                    }
                });
    }

    @Override
    public Observable<MovieTips> getMovieTips2(RequestParams<Long> params) {
        return createService(params.policy.getValue(), CacheTimes.TEN_MINUTES).getMovieTips(params.extra);
    }

    @Override
    public Observable<MovieDetailFlags> getMovieSummary(RequestParams<MovieDetailRepository.SummaryRequest> params) {
        return createService("force_network", CacheTimes.ZERO)
                .addMovieViewed(params.extra.movieId, params.extra.wished, "application/x-www-form-urlencoded").doOnNext(new Action1<MovieDetailFlags>() {
                    @Override
                    public void call(MovieDetailFlags movieDetailFlags) {
                        // The viewed state is saved only for a non-null response with isEnabled
                        // set. A disabled or missing result leaves any earlier saved state alone.
                        if (movieDetailFlags != null && movieDetailFlags.isEnabled) {
                            ViewedSyncData viewedSyncData = new ViewedSyncData(params.extra.movieId, true);
                            SyncManager.getInstance(context).save(viewedSyncData);
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> setWished(RequestParams<MovieDetailRepository.WishRequest> params) {
        // The wish flag picks the endpoint: true wishes the movie, false cancels the wish. Both go
        // straight to the network.
        return (params.extra.wished ? createService("force_network", CacheTimes.ZERO)
                .doMovieWish(params.extra.movieId) : createService("force_network", CacheTimes.ZERO)
                .cancelMovieWish(params.extra.movieId))
                .map(new Func1<DoWishResult, Boolean>() {
                    @Override
                    public Boolean call(DoWishResult isSucceed) {
                        // The requested wish state is saved whatever the DoWishResult contains.
                        // The map runs only when the call emits a result, so a failed request
                        // saves nothing.
                        WishSyncData wishSyncData = new WishSyncData(params.extra.movieId, params.extra.wished);
                        SyncManager.getInstance(getContext()).save(wishSyncData);
                        return params.extra.wished;
                    }
                });
    }

    @Override
    public Observable<? extends MovieComments> getMovieComments2(RequestParams<MovieDetailRepository.CommentListRequest> params) {
        MovieDetailRepository.CommentListRequest request = params.extra;
        // Offset and limit come from the paging cursor in params, alongside the request's own
        // offset and cursor fields.
        return createService(params.policy.getValue(), CacheTimes.ZERO).getMovieComments(request.movieId, request.userId, request.limit, request.hotOnly, request.offset, request.cursor
                , params.cursor.getOffset(), params.cursor.getLimit()).map(new Func1<MovieComments, MovieComments>() {
            @Override
            public MovieComments call(MovieComments movieComments) {
                return syncComments(movieComments);
            }
        });
    }


    @Override
    public Observable<MovieCommentList> getMovieCommentList2(RequestParams<MovieDetailRepository.CommentListRequest> params) {
        MovieDetailRepository.CommentListRequest request = params.extra;
        // the page size is fixed at 15 here
        return createService(params.policy.getValue(), CacheTimes.ZERO).getMovieCommentList(request.movieId, request.userId, request.limit, request.hotOnly, request.offset, request.cursor
                , params.cursor.getOffset(), 15).map(new Func1<MovieCommentList, MovieCommentList>() {
            @Override
            public MovieCommentList call(MovieCommentList movieCommentList) {
                return syncCommentList(movieCommentList);
            }
        });
    }

    @Override
    public Observable<HotCommentKeysWrapper> getHotCommentKeys(RequestParams<MovieDetailRepository.HotCommentKeysRequest> params) {
        return createService("force_network", CacheTimes.ZERO).getHotCommentKeyList(params.extra.movieId, loginSession.getToken());
    }

    @Override
    public Observable<DoSpamReportResult> reportSpam(RequestParams<MovieDetailRepository.SpamReportRequest> params) {
        return createService(params.policy.getValue(), CacheTimes.TEN_MINUTES).doSpamReport(loginSession.getToken(), loginSession.getUserId(), params.extra.commentId);
    }

    @Override
    public Observable<Long> praiseComment(RequestParams<MovieDetailRepository.PraiseRequest> params) {

        return (params.extra.praised ? createService("force_network", CacheTimes.ZERO).doMovieWatching(params.extra.commentId, "application/x-www-form-urlencoded")
                : createService("force_network", CacheTimes.ZERO).deleteMovieWatching(params.extra.commentId))
                .map(new Func1<IdWrapper, Long>() {
                    @Override
                    public Long call(IdWrapper idWrapper) {
                        // A null wrapper saves no watch state and yields 0 instead of an id.
                        if (idWrapper != null) {
                            WatchSyncData watchSyncData = new WatchSyncData(params.extra.commentId, params.extra.praised);
                            SyncManager.getInstance(getContext()).save(watchSyncData);
                            return idWrapper.id;
                        }
                        return 0l;
                    }
                });
    }

    @Override
    public Observable<? extends PageBase<NewsItem>> getNewsPage(RequestParams<Long> params) {
        return createService(params.policy.getValue(), CacheTimes.TEN_MINUTES).getNewsSimpleList(0, params.extra, 0L, 0, 10);
    }

    @Override
    public Observable<MovieActorGroupList> getActorGroups(RequestParams<Long> params) {
        // Actor groups prefer the cache and may be up to six hours old.
        return createService("prefer_cache", CacheTimes.SIX_HOURS).getMovieActorGroupList(params.extra);
    }

    @Override
    public Observable<MovieActors> getMovieActors(RequestParams<Long> params) {
        // The double cast through the raw type only changes the static type. The emitted elements
        // are not converted.
        return (Observable<MovieActors>) (Observable) createService(params.policy.getValue(), CacheTimes.TEN_MINUTES).getMovieActorList(params.extra);
    }

    @Override
    public Observable<MovieDetailBox> getMovieBox2(RequestParams<Long> params) {
        return createService("force_network", CacheTimes.ZERO).getMovieBox(params.extra);
    }

    @Override
    public Observable<EditCommentTips> getEditCommentTips(RequestParams<MovieDetailRepository.EditCommentRequest> params) {
        return createService("force_network", CacheTimes.ZERO).getEditCommentTips(params.extra.content, params.extra.commentId).map(new Func1<EditCommentTips, EditCommentTips>() {
            @Override
            public EditCommentTips call(EditCommentTips tips) {
                return tips;
            }
        });
    }

    /**
     * Every call here goes through this method, so the policy and cache time given decide how each
     * request uses the network cache.
     */
    public final MovieDetailService createService(String policy, String cacheTime) {
        return netService.create(MovieDetailService.class, policy, cacheTime);
    }

    private MovieComments syncComments(MovieComments movieComments) {
        applyCommentApprovals(movieComments);
        return movieComments;
    }

    private MovieCommentList syncCommentList(MovieCommentList movieCommentList) {
        applyCommentListApprovals(movieCommentList);
        return movieCommentList;
    }

    /**
     * Tolerates a null list object and null or empty lists. The objects are changed in place, and
     * the same instance is returned.
     */
    public final MovieComments applyCommentApprovals(MovieComments movieComments) {
        if (movieComments != null) {
            if (movieComments.myComment != null) {
                applyApproval(movieComments.myComment);
            }
            if (!CollectionUtils.isEmpty(movieComments.hotComments)) {
                for (int i = 0; i < movieComments.hotComments.size(); i++) {
                    applyApproval(movieComments.hotComments.get(i));
                }
            }
            if (!CollectionUtils.isEmpty(movieComments.comments)) {
                for (int i = 0; i < movieComments.comments.size(); i++) {
                    applyApproval(movieComments.comments.get(i));
                }
            }
        }
        return movieComments;
    }

    // Applies a locally stored like/unlike state that the server response may not reflect yet.
    public final void applyApproval(MovieComment comment) {
        // The key is movieId, a dash, then comment id: movieId 42 and comment 7 give "42-7". It
        // must match the key the approval sync data is saved under, or nothing is found.
        ShortCommentApproveSyncData shortCommentApproveSyncData = SyncManager.getInstance(context).get(ShortCommentApproveSyncData.class, comment.movieId + "-" + comment.id);
        if (shortCommentApproveSyncData != null) {
            // Counts change only when the stored state differs from the response. Applying this
            // twice to the same comment therefore changes it only once.
            if (shortCommentApproveSyncData.isApprove != comment.likedByCurrentUser) {
                if (shortCommentApproveSyncData.isApprove) {
                    comment.likedByCurrentUser = true;
                    comment.upCount++;
                } else {
                    comment.likedByCurrentUser = false;
                    comment.upCount--;
                }
            }
        }
    }

    /**
     * Same overlay as applyCommentApprovals, for the MovieCommentList model: my comment first,
     * then hot comments, then regular comments.
     */
    public final MovieCommentList applyCommentListApprovals(MovieCommentList movieComments) {
        if (movieComments != null) {
            if (movieComments.myComment != null) {
                applyApproval(movieComments.myComment);
            }
            if (!CollectionUtils.isEmpty(movieComments.hotComments)) {
                for (int i = 0; i < movieComments.hotComments.size(); i++) {
                    applyApproval(movieComments.hotComments.get(i));
                }
            }
            if (!CollectionUtils.isEmpty(movieComments.comments)) {
                for (int i = 0; i < movieComments.comments.size(); i++) {
                    applyApproval(movieComments.comments.get(i));
                }
            }
        }
        return movieComments;
    }

    private Context getContext() {
        return context;
    }
}
