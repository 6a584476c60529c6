package com.calrevex.activity.movie.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.circle.CircleVSuperActivity;
import com.calrevex.activity.common.CommonPictureTypeActivity;
import com.calrevex.activity.movie.MovieDetailFragment;
import com.calrevex.activity.movie.MovieDetailWalaActivity;
import com.calrevex.activity.movie.detail.viewholder.MovieListControl;
import com.calrevex.activity.movie.music.qqmusic.QQOnlineSongList;
import com.calrevex.model.ActorFeed;
import com.calrevex.model.BoxOfficeDetailResponse;
import com.calrevex.model.BoxOfficeFilm;
import com.calrevex.model.CommendActFeed;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieDetailGoodFeed;
import com.calrevex.model.MovieDetailRecommend;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.MovieDetailTabFeed;
import com.calrevex.model.PfRequst;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.model.json.FriendCommentBaseFeed;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.model.json.UserCardShowFeed;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.views.MovieDetailRootViewGroup;
import com.zalnovan.movie.YPInformationListActivity;
import com.zalnovan.movie.YPMovieNews;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.pay.model.goods.Goods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.CacheKeyBuilder;
import unnamed.ClassFeedRequest;
import com.calrevex.net.FeedRequest;
import unnamed.FriendCountStore;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.AppInfoHelper;
import unnamed.LikeStateHelper;
import unnamed.ParamFactory;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseCallbacks;
import unnamed.StoreLauncher;
import com.calrevex.util.StringUtils2;
import unnamed.TabFeedRequest;
import unnamed.ToastUtils;

/**
 * Builds the movie detail RecyclerView from independent sections. Each load method shows a cached
 * result at once, and its listener shows the network result again when it arrives. So a section
 * can be put twice, and every put method must cope with being called more than once for the same
 * group type.
 */
public class MovieDetailList implements MovieDetailControl{
    private MovieDetailAdapter movieDetailAdapter;
    private Movie movieInfo;
    private MovieDetailTab sourceInfo;
    /**
     * Stays "" until setMovie is called. The response checks compare relatedid against it.
     */
    private String movieId = "";
    private FriendCommentFeed friendCommentFeed;
    /**
     * Latches after the first "more" tap that passes key_have_new. Cleared only by reset.
     */
    private boolean isReaded;
    /**
     * These are keys into tabHashMap. The order of the merged row is fixed in
     * reinitMovieDetailTabData, not by these values.
     */
    private static final int TYPE_MUSIC = 0;
    private static final int TYPE_PF = 1;
    private static final int TYPE_NEW = 2;
    private static final int TYPE_OTHER = 3;
    private HashMap<Integer, MovieDetailTab> tabHashMap = new HashMap<>();
    private Context mContext;
    private RecyclerView detailRecyclerView;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so that
     * thread must have one.
     */
    private Handler handler = new Handler();
    private final MovieListControl movieListControl;

    private QQOnlineSongList qqOnlineSongList;

    public MovieDetailList(MovieListControl movieListControl, Context context, RecyclerView detailRecyclerView) {
        this.movieListControl = movieListControl;
        mContext = context;
        this.detailRecyclerView = detailRecyclerView;

        init();
    }

    /**
     * The adapter is attached during construction, so every method can use it without a null
     * check.
     */
    private void init(){
        movieDetailAdapter = new MovieDetailAdapter(mContext, this, movieListControl);
        detailRecyclerView.setAdapter(movieDetailAdapter);
    }

    @Override
    public void setTmpComment(Comment comment) {
        movieDetailAdapter.setDraft(comment);
    }

    @Override
    public Comment getTmpComment() {
        return movieDetailAdapter.getDraft();
    }

    @Override
    public void loadShortWalas (final String relatedid, final String relatedTag) {
        loadWalas(relatedid, relatedTag, false, false, false);
    }

    @Override
    public void loadDeepWalas (final String relatedid, final String relatedTag) {
        loadWalas(relatedid, relatedTag, true, false, false);
    }

    public void loadWalas(final String relatedid, final String relatedTag, final boolean isDeepRead, final boolean isV, final boolean isNew) {
        HashMap<String, String> params = new HashMap<String, String>();
        // commentType is sent only for the plain lists: "3" for deep read and "2" for short wala.
        // The V and new lists omit it.
        if (!isV && !isNew) {
            params.put("commentType", isDeepRead ? "3" : "2");
        }
		params.put("tag", relatedTag);
		params.put("firType", "0");
		params.put("relatedid", relatedid);
		params.put("from", "0");
		// Row count per list: V gives 3, deep read gives 3, short wala gives 5.
		params.put("maxnum", isV ? "3" : isDeepRead ? "3" : "5" );
        // isNew is checked before isV, so screenType is 10 whenever isNew is set, 9 for V only,
        // and 1 otherwise.
        params.put("screenType", isNew ? "10" : isV ? "9" : "1");
		params.put("method", "com.calrevex.mobile.getCommentListV6");

		// The request id depends only on isV and isDeepRead. An isNew call that has neither flag
		// set uses the short wala id, 133.
		FeedRequest feedRequest = new FeedRequest(isV ? 137 : isDeepRead ? 134 : 133, params, new ResponseCallbacks.ResponseListener<Feed>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(Feed feed) {
                if(feed != null && feed.success()){
                    // Results for isNew are fetched and cached, but no group is added for them.
                    if (!isV) {
                        if(!isNew){
                            putWalaData((CommentFeed) feed, isDeepRead);
                        }
                    } else {
                        putVData((CommentFeed) feed);
                    }
                }
			}

			@Override
			public void onErrorResponse(ImageLoadError error) {

			}
		});

		// Each variant has its own cache key, so cached short, deep, V and new lists never
		// overwrite one another.
		String cacheKey = isNew ? CacheKeyBuilder.buildKey("movie_detail_new", relatedid) :  isV ? CacheKeyBuilder.buildKey("movie_detail_v", relatedid) : isDeepRead ? CacheKeyBuilder.buildKey("movie_detail_deepread", relatedid) : CacheKeyBuilder.buildKey("movie_detail_shortwala", relatedid);
		feedRequest.setTag(MovieDetailFragment.TAG);
		feedRequest.setCacheTime(180);
		Object cached = ImageLoader.getInstance(mContext).loadWithCache(cacheKey, feedRequest, false);
		if (cached == null)
			return;
		if (!isV) {
            if(!isNew){
                putWalaData((CommentFeed) cached, isDeepRead);
            }
		} else {
			putVData((CommentFeed) cached);
		}
    }

    private void putWalaData(final CommentFeed commentFeed, final boolean isDeepRead){
        List<Comment> fList = commentFeed.getCommentList();
        if(fList == null || fList.size() <= 0) {
            return;
        }
        // Every comment except the last gets the movie_detail_bmargin gap below it. The last one
        // gets 1, so the group ends with a hairline instead of a full margin.
        for(int i=0;i<fList.size();i++){
            Comment comment = fList.get(i);
            if(!isDeepRead){
                comment.isMovieShortWala = true;
            }
            if(i == fList.size() - 1){
                comment.divider = 1;
            }else{
                comment.divider = mContext.getResources().getDimensionPixelSize(R.dimen.movie_detail_bmargin);
            }
        }
        MovieDetailAdapter.DetailGroup dg = new MovieDetailAdapter.DetailGroup();
        dg.list.addAll(fList);
        dg.type = isDeepRead ? 52 : 51;
        dg.title = isDeepRead ? "深阅读" : "短哇啦";
        dg.number = isDeepRead ? commentFeed.total + "篇深阅读" : commentFeed.total + "条短哇啦";
        dg.bottom = mContext.getResources().getDimensionPixelSize(R.dimen.movie_detail_walatopmargin);

        dg.numberOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(movieInfo != null){
                    Intent intent = new Intent();
                    intent.setClass(mContext, MovieDetailWalaActivity.class);
                    intent.putExtra("key_movie_model", movieInfo);
                    intent.putExtra("key_index", isDeepRead ? 1 : 0);

                    // key_have_new is sent only on the first tap after friend data has arrived.
                    // isReaded then stays true until reset, so later taps leave the extra out.
                    if(friendCommentFeed != null && !isReaded){
                        intent.putExtra("key_have_new", friendCommentFeed.myFriendsSayHeadCount > 0 ? true : false);
                        isReaded = true;
                    }
                    mContext.startActivity(intent);
                    AnalyticsTracker.track(mContext, isDeepRead ? "Movie_Detail_more_deepread" : "Movie_Detail_more_shortwala", "点击");
                }
            }
        };
        movieDetailAdapter.putData(dg);
    }

    private void putVData(final CommentFeed feed) {
        List<Comment> fList = feed.getCommentList();
        if(fList == null || fList.size() <= 0) {
            return;
        }
        MovieDetailAdapter.DetailGroup dg = new MovieDetailAdapter.DetailGroup();
        feed.type = 1;
        dg.list.add(feed);
        dg.type = 65;
        dg.title = "大V怎么看";
        dg.tip = StringUtils2.concat("已发表", feed.total, "篇评论");
        // The request asks for at most 3 V comments. With a total of 3 or fewer there is nothing
        // more to open, so neither the arrow nor the title click is set.
        if(feed.total <= 3){
            dg.isShowArrow = false;
        }else{
            dg.titleOnClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(movieInfo != null){
                        AnalyticsTracker.track(mContext, "label_movie_detail_v_more", "点击");
                        Intent intent = new Intent(mContext, CircleVSuperActivity.class);
                        intent.putExtra("movie", movieInfo);
                        mContext.startActivity(intent);
                    }
                }
            };
        }
        movieDetailAdapter.putData(dg);
    }

    private void putNewData(final CommentFeed feed) {
        if(feed == null){
            return;
        }
        List<Comment> fList = feed.getCommentList();
        if(fList == null || fList.size() <= 0) {
            return;
        }
        // Upcoming movies (isWill) get a full news group of type 66. Other movies get a single
        // news line merged into the type 42 row.
        if(movieInfo != null && movieInfo.isWill()){
            MovieDetailAdapter.DetailGroup dg = new MovieDetailAdapter.DetailGroup();
            feed.type = TYPE_NEW;
            dg.list.add(feed);
            dg.type = 66;
            dg.title = "相关资讯";
            dg.titleType = 1;
            dg.isShowArrow = true;
            dg.titleOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (movieInfo != null) {
                        YPInformationListActivity.start(mContext, movieInfo.movieid,movieInfo.moviename);
                    }
                }
            };
            dg.iconRes = R.drawable.icon_movie_detail_new;
            dg.tip =  StringUtils2.concat(feed.total, "条相关资讯");
            movieDetailAdapter.putData(dg);
        }else{
            putSimpleNewData(feed);
        }

    }

    private void putSimpleNewData(final CommentFeed feed) {
        // This mirrors the branch in putNewData, so the news line is only ever added for movies
        // where isWill is false.
        if(feed == null || movieInfo == null || movieInfo.isWill()){
            return ;
        }
        MovieDetailTab.TabItem item = new MovieDetailTab.TabItem();
        item.iconType = "icon_movie_detail_new";
        item.title= "相关资讯";
        item.titleIcon ="icon_movie_detail_new";
        item.content = StringUtils2.concat(feed.total, "条相关资讯");
        MovieDetailTab movieDetailTab = new MovieDetailTab();
        movieDetailTab.addItem(item);
        putMovieDetailTabData(TYPE_NEW, movieDetailTab);
    }

    @Override
    public void loadFriendWala(final String relatedid, final String relatedTag) {
        if(StringUtils2.isEmpty(relatedid) || StringUtils2.isEmpty(relatedTag)) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", relatedTag);
        params.put("relateId", relatedid);
        params.put("method", "com.calrevex.openapi.mobile.getMyFriendsInfo");

        ClassFeedRequest classFeedRequest = new ClassFeedRequest<>(FriendCommentBaseFeed.class, params, new ResponseCallbacks.ResponseListener<Feed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed feed) {
                if(feed == null || !(feed instanceof FriendCommentBaseFeed)) {
                    return;
                }
                FriendCommentFeed friendCommentFeed = ((FriendCommentBaseFeed) feed).data;
                if (friendCommentFeed != null) {
                    putFriendWalaData(friendCommentFeed);
                    // The friend comment count is stored only for the "movie" tag, and only from a
                    // network response. The cached path below does not store it.
                    if("movie".equals(relatedTag)){
                        FriendCountStore.getInstance(mContext).saveFriendCommentCount(relatedid, friendCommentFeed.myFriendsSayTotalNum);
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }
        });

        String cacheKey = CacheKeyBuilder.buildKey("movie_detail_friend", relatedid);
        classFeedRequest.setTag(MovieDetailFragment.TAG);
        classFeedRequest.setCacheTime(3 * 60);
        Object cached = ImageLoader.getInstance(mContext).loadWithCache(cacheKey, classFeedRequest, false);
        if (cached == null){
            return;
        }
        FriendCommentFeed friendCommentFeed = ((FriendCommentBaseFeed) cached).data;
        if (friendCommentFeed == null) {
            return;
        }
        putFriendWalaData(friendCommentFeed);
    }

    private void putFriendWalaData(final FriendCommentFeed friendCommentFeed) {
        MovieDetailAdapter.DetailGroup dg = new MovieDetailAdapter.DetailGroup();
        dg.list.add(friendCommentFeed);
        dg.type = 55;
        movieDetailAdapter.putData(dg);
        // The field is assigned before refreshFriendsCommentNum, so getFriendWalaData already
        // returns this feed during that call.
        this.friendCommentFeed = friendCommentFeed;
        movieListControl.refreshFriendsCommentNum();
    }

    @Override
    public void loadDetailtab(final String relatedid, final String relatedTag) {
        // relatedTag is not used here. The tab is always loaded network first.
        loadDetailtab(relatedid, true);
    }

    @Override
    public void loadVData(final String relatedid, final String relatedTag) {
        loadWalas(relatedid, relatedTag, true, true, false);
    }

    @Override
    public void loadNewData(final String relatedid, final String relatedTag) {
        YPParam params = ParamFactory.movieNewsParams(relatedid, "1", "2");
        YPCommonJsonRequest<YPMovieNews> feedRequest = new YPCommonJsonRequest<>(YPMovieNews.class, params, new YPCommonJsonRequest.RequestCallback<YPMovieNews>() {
			@Override
			public void onStart() {
			}

            @Override
            public void onResponse(YPMovieNews feed, YPCommonJsonResponse response) {
                if(feed != null){
                    putNewData(changeCommentFeed(feed));
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

            }
        });

        String cacheKey = CacheKeyBuilder.buildKey("movie_detail_new", relatedid);
        feedRequest.setTag(MovieDetailFragment.TAG);
        feedRequest.setCacheTime(300);
        Object cached = RequestManager.getInstance().loadWithCache(cacheKey, feedRequest, false);
        if(cached == null)
            return;
        putNewData(changeCommentFeed((YPMovieNews) cached));
    }

    /**
     * Only the first news item is kept, while total carries the full count. For example,
     * totalCount 8 shows one item and the text "8条相关资讯". An empty list returns null, which
     * putNewData ignores.
     */
    private CommentFeed changeCommentFeed(YPMovieNews feed) {
        if(feed == null || feed.list.size() <= 0){
            return null;
        }
        YPMovieNews.News news = feed.list.get(0);
        CommentFeed commentFeed = new CommentFeed();
        Comment comment = new Comment();
        comment.title = news.title;
        comment.url = news.url;
        // If up_time does not parse as a number, addtime keeps its default and the item is still
        // shown.
        try {
            comment.addtime = Long.valueOf(news.up_time);
        }catch (Exception e){
        }
        comment.replycount = news.reads;
        if(!TextUtils.isEmpty(news.n_photo)){
            Picture picture = new Picture();
            picture.setPictureUrl(news.n_photo);
            comment.pictureList.add(picture);
        }
        comment.alreadyFlower = String.valueOf(news.is_like);
        commentFeed.total = feed.totalCount;
        commentFeed.addComment(comment);
        return commentFeed;
    }

    @Override
    public void loadActivitys(final String relatedid, final String relatedTag) {
        HashMap<String, String> params = new HashMap<String, String>();
		params.put("relatedid", relatedid);
		params.put("tag", relatedTag);
		params.put("citycode", AppInfoHelper.getCityCode(mContext));
		params.put("method", "com.calrevex.mobile.activity.getActivityByRelate");

		FeedRequest feedRequest = new FeedRequest(89, params, new ResponseCallbacks.ResponseListener<Feed>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(Feed feed) {
                // A response is used only if it is for the movie currently set. After setMovie
                // switches movies, or reset clears movieId to "", late responses from earlier
                // requests are dropped. The cached result below is put without this check.
                if (relatedid.equalsIgnoreCase(movieId) && feed != null) {
                    CommendActFeed carFeed = (CommendActFeed) feed;
                    putDetailActivity(carFeed);
                }
			}

			@Override
			public void onErrorResponse(ImageLoadError error) {

			}
		});

		String cacheKey = CacheKeyBuilder.buildKey("movie_detail_activity", relatedid);
		feedRequest.setTag(MovieDetailFragment.TAG);
		feedRequest.setCacheTime(3 * 60);
		Object cached = ImageLoader.getInstance(mContext).loadWithCache(cacheKey, feedRequest, false);
		if (cached == null)
			return;
		CommendActFeed carFeed = (CommendActFeed) cached;
		putDetailActivity(carFeed);
    }

    private void putDetailActivity(final CommendActFeed feed){
        if (feed.getCommendActList().size() > 0) {
			MovieDetailAdapter.DetailGroup dg = new MovieDetailAdapter.DetailGroup();
			dg.list.addAll(feed.getCommendActList());
			dg.type = 45;
			dg.title = "精彩活动";
            dg.isShowArrow = false;
			movieDetailAdapter.putData(dg);
		}
    }

    @Override
    public void loadStore(final String relatedid) {
        YPParam storeParams = ParamFactory.storeParams(relatedid);
        YPRequest<MovieDetailGoodFeed> storeRequest = new YPRequest<>(MovieDetailGoodFeed.class, storeParams, new ResponseCallbacks.ResponseListener<MovieDetailGoodFeed>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(MovieDetailGoodFeed feed) {
                if (feed != null) {
                    putStoreData(feed);
                }
			}

			@Override
			public void onErrorResponse(ImageLoadError error) {

			}
		});
        RequestManager.getInstance().addRequest(storeRequest);
		String cacheKey = CacheKeyBuilder.buildKey("movie_detail_store", relatedid);
		storeRequest.setTag(MovieDetailFragment.TAG);
		// 3 * 60 * 60 = 10800, in the same unit as the 180 used for the wala lists.
		storeRequest.setCacheTime(3 * 60 * 60);
		Object cached = RequestManager.getInstance().loadWithCache(cacheKey, storeRequest, false);
		if (cached == null)
			return;
        putStoreData((MovieDetailGoodFeed) cached);
    }

    private void putStoreData(final MovieDetailGoodFeed feed){
        // Goods are shown only when data and a non-empty productList are both present. The whole
        // feed is handed to the adapter, not just the list.
        if(feed.data == null){
            return;
        }
        List<Goods> goodsList = feed.data.productList;
        if(goodsList != null && goodsList.size() > 0) {
            MovieDetailAdapter.DetailGroup dg = new MovieDetailAdapter.DetailGroup();
            dg.list.add(feed);
            dg.type = 46;
            dg.title = "集赞商城";
            dg.number = "更多正版周边";
            dg.numberOnClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsTracker.track(mContext, "label_detail_store_more", "点击");
                    StoreLauncher.launch(mContext);
                }
            };
            movieDetailAdapter.putData(dg);
        }
    }


    @Override
    public void loadWonderfulDrama(final String relatedid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("movieid", relatedid);
        params.put("method", "com.calrevex.mobile.drama.dramaRecommend");

        ClassFeedRequest feedRequest = new ClassFeedRequest<>(UserCardShowFeed.class, params, new ResponseCallbacks.ResponseListener<UserCardShowFeed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(UserCardShowFeed feed) {
                putWonderfulShow(feed);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }
        });

        String cacheKey = CacheKeyBuilder.buildKey("key_movie_detail_wonderful_drama", relatedid);
        feedRequest.setTag(MovieDetailFragment.TAG);
        // 24 * 3600 = 86400, in the same unit as the 180 used for the wala lists.
        feedRequest.setCacheTime(24 * 3600);
        Object cached = ImageLoader.getInstance(mContext).loadWithCache(cacheKey, feedRequest, false);
        if (cached == null) {
            return;
        }
        UserCardShowFeed carFeed = (UserCardShowFeed) cached;
        putWonderfulShow(carFeed);
    }

    private void putWonderfulShow(final UserCardShowFeed carFeed){
        List<UserCardShowFeed.DramaBean> list = carFeed.drama;
        if(list == null || ToastUtils.isEmpty(list)){
            return ;
        }
        MovieDetailAdapter.DetailGroup dg = new MovieDetailAdapter.DetailGroup();
        dg.list.add(carFeed);
        dg.type = 47;
        dg.title = "精彩推荐";
        dg.isShowArrow = false;
        movieDetailAdapter.putData(dg);
    }

    @Override
    public void loadRecommend(final String relatedid) {
        HashMap<String, String> params = new HashMap<String, String>();
		params.put("movieid", relatedid);
		params.put("method", "com.calrevex.mobile.movie.relatedMovie");

        ClassFeedRequest feedRequest = new ClassFeedRequest<>(MovieDetailRecommend.class, params, new ResponseCallbacks.ResponseListener<MovieDetailRecommend>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(MovieDetailRecommend recommend) {
                // A recommend response is used only if it is for the current movie and carries
                // data. putRecommendData reads data.movielist without a further check.
                if (relatedid.equalsIgnoreCase(movieId) && recommend != null && recommend.data != null) {
                    putRecommendData(recommend);
                }
			}

			@Override
			public void onErrorResponse(ImageLoadError error) {

			}
		});

		String cacheKey = CacheKeyBuilder.buildKey("movie_detail_recommend", relatedid);
		feedRequest.setTag(MovieDetailFragment.TAG);
		feedRequest.setCacheTime(24 * 3600);
		Object cached = ImageLoader.getInstance(mContext).loadWithCache(cacheKey, feedRequest, false);
		if (cached == null) {
            return;
        }
        MovieDetailRecommend carFeed = (MovieDetailRecommend) cached;
        putRecommendData(carFeed);
    }

    @Override
    public void loadActors(final String relatedid) {
        YPParam actorParams = ParamFactory.actorParams(relatedid);
        YPCommonJsonRequest<ActorFeed> actorsRequest = new YPCommonJsonRequest<>(ActorFeed.class, actorParams, new YPCommonJsonRequest.RequestCallback<ActorFeed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(ActorFeed actorFeed, YPCommonJsonResponse response) {
                if (relatedid.equalsIgnoreCase(movieId) && actorFeed != null) {
                    movieListControl.initActors(actorFeed.getList());
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

            }
        });
        String cacheKey = CacheKeyBuilder.buildKey("movie_detail_actors", relatedid);
        actorsRequest.setTag(MovieDetailFragment.TAG);
        actorsRequest.setCacheTime(24 * 3600);
		Object cached = RequestManager.getInstance().loadWithCache(cacheKey, actorsRequest, false);

		if (cached == null) {
            return;
        }
        ActorFeed actorFeed = (ActorFeed) cached;
        movieListControl.initActors(actorFeed.getList());
    }

    @Override
    public void loadPosters(final String relatedid) {
        YPParam posterParams = ParamFactory.posterParams(relatedid);
        YPCommonJsonRequest<PictureListFeed> posterRequest = new YPCommonJsonRequest<>(PictureListFeed.class, posterParams, new YPCommonJsonRequest.RequestCallback<PictureListFeed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(PictureListFeed pictureListFeed, YPCommonJsonResponse response) {
                if (relatedid.equalsIgnoreCase(movieId) && pictureListFeed != null) {
                    putPosterData(pictureListFeed);
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

            }
        });

        String cacheKey = CacheKeyBuilder.buildKey("movie_detail_poster", relatedid);
        posterRequest.setTag(MovieDetailFragment.TAG);
        posterRequest.setCacheTime(24 * 3600);
		Object cached = RequestManager.getInstance().loadWithCache(cacheKey, posterRequest, false);

		if (cached == null)
			return;
        PictureListFeed pictureListFeed = (PictureListFeed) cached;
        putPosterData(pictureListFeed);
    }

    @Override
    public void loadMusic(final String relatedid) {
        YPParam musicParams = ParamFactory.musicParams(relatedid);
        YPCommonJsonRequest<QQOnlineSongList> musicRequest = new YPCommonJsonRequest<> (QQOnlineSongList.class, musicParams, new YPCommonJsonRequest.RequestCallback<QQOnlineSongList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(QQOnlineSongList qqOnlineSongList, YPCommonJsonResponse response) {
                if(qqOnlineSongList != null){
                    MovieDetailList.this.qqOnlineSongList = qqOnlineSongList;
                    addMusiInfo(MovieDetailList.this.qqOnlineSongList);
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

            }
        });

        String cacheKey = CacheKeyBuilder.buildKey("movie_music_list", relatedid);
        musicRequest.setTag(MovieDetailFragment.TAG);
        musicRequest.setCacheTime(60 * 60);
        Object cached = RequestManager.getInstance().loadWithCache(cacheKey, musicRequest, false);

        if (cached == null){
            return;
        }
        qqOnlineSongList = (QQOnlineSongList) cached;
        addMusiInfo(qqOnlineSongList);
    }

    private void putPosterData(final PictureListFeed pictureListFeed) {
        if(pictureListFeed == null){
            return;
        }
        // initAll runs before getPicList is read, and runs again each time the same feed is passed
        // in.
        pictureListFeed.initAll();
        ArrayList<Picture> list = pictureListFeed.getPicList();
        if(list != null && list.size() > 0){
            MovieDetailAdapter.DetailGroup dg = new MovieDetailAdapter.DetailGroup();
            dg.list.add(pictureListFeed);
            dg.type = 71;
            dg.title = "图片";
            dg.isShowArrow = true;
            dg.titleOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommonPictureTypeActivity.class);
                    intent.putExtra("COMMONPICTURETYPEACTIVITY_KEY_PICTURE_MODEL", pictureListFeed);
                    if(getMovie() != null){
                        intent.putExtra("COMMONPICTURETYPEACTIVITY_KEY_MOVIE_MODEL", getMovie());
                    }
                    AnalyticsTracker.track(mContext, "label_detail_poster_type_click", "点击");
                    mContext.startActivity(intent);
                }
            };
            // The tip counts the pictures in the list. For example, 12 pictures give "12张图片".
            dg.tip = StringUtils2.concat(list.size(), "张图片");
            movieDetailAdapter.putData(dg);
        }
    }

    private void putRecommendData(final MovieDetailRecommend recommend) {
        List list = recommend.data.movielist;
        if(list != null && list.size() > 0){
            MovieDetailAdapter.DetailGroup dg = new MovieDetailAdapter.DetailGroup();
            dg.list.add(recommend);
            dg.type = 50;
            dg.title = "相关电影";
            movieDetailAdapter.putData(dg);
        }
    }

    @Override
    public void refreshVoteList() {
        movieDetailAdapter.refreshVoteList();
    }

    @Override
    public void onEventWala(final WalaState walaState) {
        if(movieDetailAdapter != null){
            // If the row at this position holds the liked comment itself, only that row is
            // rebound. Otherwise the position is treated as a grouped CommentFeed, the like is
            // tracked, and the whole list is refreshed.
            Comment comment = movieDetailAdapter.getComment(walaState.position, -1);
            if(comment != null && comment.isSameComment(walaState.comment)){
                movieDetailAdapter.notifyItemChanged(walaState.position);
            }else{
                AnalyticsTracker.track(mContext, "label_movie_detail_v_dianzan", walaState.isLike ? "点赞" : "取消点赞");
                notifyRef(mContext, movieDetailAdapter, walaState.position);
            }
        }
    }

    @Override
    public void onEventComment(CommentState commentState) {
        // Events with a position outside 0..itemCount-1 are ignored. updateWalaListReply repeats
        // the check because it is public.
        if(movieDetailAdapter != null && commentState != null && movieDetailAdapter.getItemCount() > commentState.position && commentState.position >= 0){
            updateWalaListReply(movieDetailAdapter, commentState);
        }
    }

    public void updateWalaListReply(MovieDetailAdapter detailAdapter, CommentState commentState){
        if(detailAdapter != null && commentState != null && detailAdapter.getItemCount() > commentState.position && commentState.position >= 0){
            Comment comment = detailAdapter.getComment(commentState.position, -1);
            if(comment != null){
                updateReComment(comment, commentState);
                detailAdapter.notifyItemChanged(commentState.position);
            }else{
                Object item = detailAdapter.getObject(commentState.position);
                if(item != null && item instanceof CommentFeed){
                    CommentFeed commentFeed = (CommentFeed) item;
                    commentFeed.needRef = true;
                    AnalyticsTracker.track(mContext, "label_movie_detail_v_huifu", "点击");
                    // Every comment in the group is passed through, but only the one whose
                    // commentid matches the event is changed.
                    int count = commentFeed.commentList.size();
                    for(int i=0;i<count;i++){
                        comment = commentFeed.commentList.get(i);
                        updateReComment(comment, commentState);
                    }
                    detailAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void updateReComment(Comment comment, CommentState commentState){
        // Comments with an empty commentid never match. The new reply goes in at index 0, so the
        // newest reply comes first. replycount is replaced by the event's value, not incremented.
        if(comment != null && !TextUtils.isEmpty(comment.commentid) && comment.commentid.equals(commentState.commentId)){
            if(comment.reCommentList == null){
                comment.reCommentList = new ArrayList<>();
            }
            if(commentState.reComment != null){
                comment.reCommentList.add(0, commentState.reComment);
            }
            comment.replycount = commentState.replyCount;
        }
    }

    public static void notifyRef(Context context, MovieDetailAdapter movieDetailAdapter, int position){
        notifyRef(context, movieDetailAdapter, position, -1);
    }

    /**
     * Tracking runs only when from is 0 or more. The three-argument overload passes -1, so it only
     * marks the feed for refresh and refreshes the list.
     */
    public static void notifyRef(Context context, MovieDetailAdapter movieDetailAdapter, int position, int from){
        Object item = movieDetailAdapter.getObject(position);
        if(item != null && item instanceof CommentFeed){
            CommentFeed commentFeed = (CommentFeed) item;
            commentFeed.needRef = true;
            if(from >= 0 && position < commentFeed.commentList.size()){
                Comment comment = commentFeed.getItem(position);
                LikeStateHelper likeStateHelper = LikeStateHelper.getInstance(context);
                if(likeStateHelper != null && comment != null){
                    AnalyticsTracker.track(context, "label_movie_detail_v_dianzan", likeStateHelper.isLiked(comment) ? "点赞" : "取消点赞");
                }
            }
            movieDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if(position >= 0) {
            detailRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onEventEditComment(EditCommentState editCommentState) {
        Comment comment = editCommentState.comment;
        int action = editCommentState.action;
        // This is set on every incoming comment, including ones for other movies that the check
        // below ignores.
        comment.curSpecialType = 6;

        // Only edits whose relateid equals the current movie's calrevexMovieId are applied. With no
        // movie set, every event is ignored.
        if(movieInfo != null && movieInfo.calrevexMovieId.equals(comment.relateid)){
            int index;
            Comment tempComment = movieDetailAdapter.getDraft();
            // Actions 0, 4 and 2 fall through to the same branch, which installs the edited
            // comment as the draft. Actions 5 and 1 remove the draft. Any other action changes
            // nothing.
            switch (action) {
                case 0:

                case 4:

                case 2:
                    // The old draft's index must be read before setDraft replaces it. If the old
                    // draft is already in the list, only that row is rebound. Otherwise the whole
                    // list is refreshed, and the new draft's index is looked up after the refresh.
                    if(tempComment != null){
                        index = movieDetailAdapter.getIndex(tempComment);
                    }else{
                        index = -1;
                    }

                    movieDetailAdapter.setDraft(comment);
                    movieDetailAdapter.removeBodyHolder(comment.commentid);
                    if(index != -1){
                        movieDetailAdapter.notifyItemChanged(index);
                        movieListControl.scrollByTop();
                        final int po = index;
                        // Posted instead of run directly, so the scroll starts after scrollByTop.
                        // onDestory removes any scroll still pending.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToPosition(po);
                            }
                        }, 100);
                    }else{
                        Comment tempComment1 = movieDetailAdapter.getDraft();
                        movieDetailAdapter.notifyDataSetChanged();
                        if(tempComment1 != null){
                            final int po = movieDetailAdapter.getIndex(tempComment1);
                            if(po != -1){
                                movieListControl.scrollByTop();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollToPosition(po);
                                    }
                                }, 100);
                            }
                        }
                    }
                    break;
                case 5:
                case 1:
                    movieDetailAdapter.removeDraft();
                    break;
            }
        }
    }

    @Override
    public void onEventVoteComment(VoteCommentState voteCommentState) {
    }

    @Override
    public void reset() {
        movieDetailAdapter.reset();
        movieInfo = null;
        sourceInfo = null;
        friendCommentFeed = null;
        isReaded = false;
        // Clearing movieId makes callbacks from requests started before reset fail their movieId
        // check.
        movieId = "";
        tabHashMap.clear();
        qqOnlineSongList = null;
    }

    @Override
    public void updateBindState() {

    }

    @Override
    public View getView() {
        return detailRecyclerView;
    }

    @Override
    public void setMovie(Movie movie) {
        this.movieInfo = movie;
        // movieId always follows movieInfo, and becomes "" when the movie is null.
        movieId = this.movieInfo == null ? "" : this.movieInfo.movieid;
        movieDetailAdapter.setMovie(movie);
    }

    @Override
    public Movie getMovie() {
        return movieInfo;
    }


    @Override
    public void onDestory() {
        // Drops the delayed scroll runnables posted by onEventEditComment, so none runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public MovieDetailAdapter getWalaAdapter() {
        return movieDetailAdapter;
    }

    @Override
    public int getDataIndex(Object object) {
        return movieDetailAdapter.getIndex(object);
    }

    @Override
    public void putHeadData() {
        MovieDetailAdapter.DetailGroup dt = new MovieDetailAdapter.DetailGroup();
        dt.list.add(new MovieDetailRootViewGroup.MovieHeaderModel());
        dt.type = 72;
        movieDetailAdapter.putData(dt);
    }

    @Override
    public QQOnlineSongList getQQOnlineSongList() {
        return qqOnlineSongList;
    }

    @Override
    public MovieDetailTab getThdScore() {
        return sourceInfo;
    }

    @Override
    public FriendCommentFeed getFriendWalaData() {
        return friendCommentFeed;
    }

    /**
     * isNetFirst is passed inverted as loadWithCache's third argument.
     */
    private void loadDetailtab(final String relatedid, final boolean isNetFirst) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("movieid", relatedid);
        params.put("method", "com.calrevex.mobile.movie.movieDetailTab");

        TabFeedRequest<MovieDetailTabFeed> request = new TabFeedRequest<>(MovieDetailTabFeed.class, params, new ResponseCallbacks.ResponseListener<MovieDetailTabFeed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(MovieDetailTabFeed feed) {
                if (feed != null && feed.success()) {
                    // Any exception thrown while building the tab from a response is dropped, and
                    // the list stays as it was.
                    try {
                        putDetailInfo(feed);
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                // putDetailInfo returns at once on null, so an error leaves any tab already shown
                // in place.
                putDetailInfo(null);
            }
        });

        String cacheKey = CacheKeyBuilder.buildKey("movie_detail_tab", relatedid);
        request.setCacheTime(1 * 60 * 60);
        request.setTag(MovieDetailFragment.TAG);


        Object o = ImageLoader.getInstance(mContext).loadWithCache(cacheKey, request, !isNetFirst);

        if (o != null) {
            putDetailInfo((MovieDetailTabFeed) o);
        }
    }

    @Override
    public void loadeBoxOffice(final String relatedid) {
        PfRequst requst = new PfRequst();
        requst.movieId = relatedid;
        YPParam params = ParamFactory.boxOfficeParams(requst);
        YPRequest<BoxOfficeDetailResponse> request = new YPRequest<>(BoxOfficeDetailResponse.class, params, new ResponseCallbacks.ResponseListener<BoxOfficeDetailResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(BoxOfficeDetailResponse response) {
                // Box office data is used only for the current movie and a successful response.
                // addPf then applies its own checks on the figure and rank.
                if(relatedid.equalsIgnoreCase(movieId) && response != null && response.success() && response.movieBoxOfficeStats != null) {
                    addPf(response.movieBoxOfficeStats);
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }
        });
        String cacheKey = CacheKeyBuilder.buildKey("movie_detail_boxoffice", relatedid);
        request.setCacheTime(1 * 60 * 60);
        request.setTag(MovieDetailFragment.TAG);
        Object o = RequestManager.getInstance().loadWithCache(cacheKey, request, false);
        if(o != null) {
            addPf(((BoxOfficeDetailResponse) o).movieBoxOfficeStats);
        }

    }

    private void putDetailInfo(MovieDetailTabFeed feed) {
        if (feed == null) {
            return;
        }


        MovieDetailTab detailTab = new MovieDetailTab();

        List<MovieDetailTab> tabList = feed.getMovieDetailTabList();
        // Only items from tabs whose type is "otherInfo" (case ignored) are collected, in list
        // order. Tabs of every other type are skipped.
        for (int i = 0; i < tabList.size(); i++) {
            MovieDetailTab tab = tabList.get(i);
            if ("otherInfo".equalsIgnoreCase(tab.type) && tab.getTabItemList() != null) {
                detailTab.items.addAll(tab.getTabItemList());
            }
        }
        if (detailTab.items.size() > 0) {
            putMovieDetailTabData(TYPE_OTHER, detailTab);
        }
    }

    /**
     * Nothing is added when the song list is null or empty, so the music line appears only once
     * there are songs.
     */
    private void addMusiInfo(QQOnlineSongList songList) {
        if (songList.songList == null || songList.songList.size() <= 0) {
            return;
        }
        MovieDetailTab.TabItem item = new MovieDetailTab.TabItem();
        item.iconType = "icon_movie_lis";
        item.title = "电影原声";
        item.titleIcon = "icon_movie_lis";
        item.content = "原声音乐全收入，试听两不误";

        MovieDetailTab detailTab = new MovieDetailTab();
        detailTab.addItem(item);
        putMovieDetailTabData(TYPE_MUSIC, detailTab);
    }

    private void addPf(BoxOfficeFilm boxOfficeStats) {
        // The box office line needs today's figure to be non-empty and a rank of at least 1.
        // Otherwise any earlier box office line stays in the map.
        if (boxOfficeStats == null || TextUtils.isEmpty(boxOfficeStats.today) || boxOfficeStats.todayRank <= 0) {
            return;
        }

        MovieDetailTab.TabItem item = new MovieDetailTab.TabItem();
        item.iconType = "icon_movie_detail_pfph";
        item.title = "票房排行";
        item.titleIcon = "icon_movie_detail_pfph";
        item.url = "";
        // With a rank of 3, this reads "今日", then the formatted figure, then " 排行第3".
        item.content = StringUtils2.concat("今日", boxOfficeStats.formatterBoxOffice(boxOfficeStats.today)," 排行第", boxOfficeStats.todayRank);

        MovieDetailTab detailTab = new MovieDetailTab();
        detailTab.addItem(item);
        putMovieDetailTabData(TYPE_PF, detailTab);
    }

    /**
     * tabHashMap holds at most one tab per source type. A later put for the same type replaces the
     * earlier one, and the merged row is rebuilt after every change.
     */
    private void putMovieDetailTabData(int type, MovieDetailTab detailTab) {
        if (detailTab != null) {
            tabHashMap.put(type, detailTab);
            reinitMovieDetailTabData();
        }
    }

    /**
     * Rebuilds the single type 42 row from every stored source in a fixed order: music, box
     * office, news, other. The order does not depend on which response arrived first. For example,
     * if only box office and otherInfo are stored, the row holds the box office item followed by
     * the otherInfo items. If no source has items, any earlier 42 row is removed.
     */
    private void reinitMovieDetailTabData() {
        MovieDetailTab videoTab = new MovieDetailTab();

        //电影原声
        MovieDetailTab musicTab = tabHashMap.get(TYPE_MUSIC);

        if (musicTab != null && musicTab.items.size() > 0) {
            videoTab.items.addAll(musicTab.items);
        }
        //排行
        MovieDetailTab pfTab = tabHashMap.get(TYPE_PF);
        if (pfTab != null && pfTab.items.size() > 0) {
            videoTab.items.addAll(pfTab.items);
        }
        MovieDetailTab newTab = tabHashMap.get(TYPE_NEW);
        if(newTab != null && newTab.items.size() > 0){
            videoTab.items.addAll(newTab.items);
        }

        MovieDetailTab otherTab = tabHashMap.get(TYPE_OTHER);
        if (otherTab != null && otherTab.items.size() > 0) {
            videoTab.items.addAll(otherTab.items);
        }

        if (videoTab.items.size() > 0) {
            MovieDetailAdapter.DetailGroup dg = new MovieDetailAdapter.DetailGroup();
            dg.list.add(videoTab);
            dg.type = 42;
            movieDetailAdapter.putData(dg);
        } else {
            movieDetailAdapter.removeType(42);
        }
    }

    /**
     * Splits at the first '.', formats the whole part with formatNumber, and keeps the dot and
     * fraction as they are. For "12345.67" this is formatNumber("12345") followed by ".67". A null
     * value, an empty value, or one without a dot is returned unchanged.
     */
    private String getDotString(String name) {
        if (!TextUtils.isEmpty(name) && name.contains(".")) {
            int index = name.indexOf(".");
            String integerStr = name.substring(0, index);
            String doutStr = name.substring(index);
            integerStr = StringUtils2.formatNumber(integerStr);
            name = StringUtils2.concat(integerStr, doutStr);
        }
        return name;
    }
}
