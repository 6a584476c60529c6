package com.calrevex.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.base.BaseActivity;
import com.calrevex.R;
import com.calrevex.activity.search.adapter.SearchAllAdapter;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.base.view.CommonLoadView;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.Movie;
import com.calrevex.model.SearchFeed;
import com.calrevex.model.drama.SreachDrama;
import com.calrevex.net.my.DramaApiProvider;
import com.calrevex.util.ScreenUtils;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.util.UriRouter;
import com.calbefen.model.theatre.Theatre;
import com.calbefen.stateasync.model.TheatreState;
import com.calbefen.view.PinkActionBar;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.meituan.android.movie.tradebase.route.RouteIntents;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchResultAllActivity extends BaseActivity {
    public static final String TAG = SearchResultAllActivity.class.getSimpleName();
    public static final int DRAMA_PAGE = 0;
    public static final int MOVIE_PAGE = 1;
    public static final int ACTOR_PAGE = 2;
    public static final int USER_PAGE = 3;
    public static final int CINEMA_PAGE = 4;
    public static final int HOT_PAGE = 5;
    public static final int THEATRE_PAGE = 6;
    public static final String DRAMA = "相关演出";
    public static final String MOVIE = "相关电影/电视剧/综艺";
    public static final String NAME = "相关艺人";
    public static final String USER = "相关用户";
    public static final String CINEMA = "相关影院";
    public static final String HOT = "相关活动";
    public static final String THEATRE = "相关场馆";
    public static final String MOVIE_TYPE = "MOVIE";

    public static final String LOAD_DRAMA = "drama";
    public static final String LOAD_MOVIE = "movie";
    public static final int LOAD_ITEM_COUNT = 20;

    public RecyclerView.OnScrollListener mLoadingMoreListener;
    public RecyclerView mRecyclerView;
    public SearchAllAdapter mAdapter;
    public CommonLoadView mLoad;
    public PinkActionBar mActionBar;

    public static final String REQUEST_TYPE = "type";
    public static final String FORM_TYPE = "form_type";
    public static final String SEARCH_KEY = "search_key";
    public static final String NO_SERACH_RESULT = "no_result";

    public int mPage = 0;// 从0开始
    public boolean mLoadUp = false;
    public boolean mIsLoadMore = false;

    public String mKey;
    public String mBuss;
    public boolean mIsNoResult;

    public int mSearchType;

    public boolean isNoData = true;

    public String mFormType;
    public int total;
    public CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    public int getContentView() {
        return R.layout.activity_seach_result_all;
    }

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes just the one row whose position is carried in the broadcast TheatreState.
            if (intent != null && intent.getAction().equalsIgnoreCase("action_theatre_detail_like_click")) {
                TheatreState theatreState = (TheatreState) intent.getExtras().getSerializable("action_theatre_detail_like_click");
                if (theatreState != null) {
                    mAdapter.notifyItemChanged(theatreState.pos);
                }
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getIntentData, which uses mActionBar and mAdapter.
        initView();
        getIntentData();
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcast in onCreate. Without it the receiver would outlive the
        // activity.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        mSubscription.unsubscribe();
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_theatre_detail_like_click");
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 获取搜索关键词、页面跳转跳转的页面信息等
     */
    private void getIntentData() {
        mSearchType = getIntent().getIntExtra(REQUEST_TYPE, -1);
        mKey = getIntent().getStringExtra(SEARCH_KEY);
        mBuss = getIntent().getStringExtra("business_type");
        mFormType = getIntent().getStringExtra(FORM_TYPE);

        mIsNoResult = getIntent().getBooleanExtra(NO_SERACH_RESULT, false);

        mActionBar.setTitle(getTitleType(mSearchType));

        mAdapter.isLoadMore(true);

        getInitData();

        mAdapter.setHighlight(StringUtils.toHighlightKey(mKey));


    }


    /**
     * 根据类型判断请求获取初始数据
     */
    private void getInitData() {

        // mIsLoadMore is never reset, so after the first load-more even a retry from the error
        // view no longer shows the loading view.
        if (!mIsLoadMore) {
            mLoad.showLoading();
        }
        mAdapter.setState(10, true);
        mSubscription.add(DramaApiProvider.getInstance().getDianpingApi().rxCreateSearch(prepareParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchFeedResponseYPObj -> {

                    if (searchFeedResponseYPObj != null && searchFeedResponseYPObj.dataTypeList != null) {
                        loadSearchData(searchFeedResponseYPObj.getSearchFeed());
                    } else {
                        mLoadUp = false;
                        mAdapter.setLoadMore(false);
                        if (mAdapter.getItemCount() <= 1) {
                            mLoad.showNoData();
                        }
                    }
                }, throwable -> {
                    showToast(R.string.yp_network_error);
                    // The error view replaces the list only when nothing has loaded yet; on a
                    // failed load-more the existing rows stay visible.
                    if (mAdapter.getItemCount() <= 1) {
                        mLoad.showError();
                    }
                }));

    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_list);
        // The listener must exist before addOnScrollListener below, or null would be added.
        initialListener();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addOnScrollListener(mLoadingMoreListener);
        mAdapter = new SearchAllAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        setActionBar();
        // initRecyclerView creates mAdapter, so it must come before initItemClick.
        initRecyclerView();
        initItemClick();
        initLoading();
    }

    private void setActionBar() {
        hideActionBar();
        mActionBar = findViewById(R.id.action_bar_result);
        ((LinearLayout.LayoutParams) mActionBar.getLayoutParams()).topMargin = ScreenUtils
                .getStatusBarHeight(getApplicationContext());
        mActionBar.setLeftKey(() -> finish());
    }

    private void initLoading() {
        mLoad = findViewById(R.id.common_loading);
        // Retry re-reads the intent and requests again with the current mPage, so pages already
        // loaded are not fetched again.
        mLoad.setCommonLoadListener(() -> getIntentData());

    }

    private void initItemClick() {
        mAdapter.setIItemClickListener((view, position) -> {
            // Guards against a click landing after the adapter has shrunk.
            if (position >= mAdapter.getItemCount()) {
                return;
            }

            Object object = mAdapter.getData(position);
            if (object == null) {
                return;
            }

            // Types not listed here, such as users and activities, are not clickable.
            if (object instanceof Actor) {
                toJumpPage(ACTOR_PAGE, object);
            } else if (object instanceof Cinema) {
                toJumpPage(CINEMA_PAGE, object);
            } else if (object instanceof Movie) {
                toJumpPage(MOVIE_PAGE, object);
            } else if (object instanceof SreachDrama) {
                toJumpPage(DRAMA_PAGE, object);
            } else if (object instanceof Theatre) {
                toJumpPage(THEATRE_PAGE, object);
            }

        });
    }

    /**
     * Swallows the IndexOutOfBoundsException that RecyclerView throws when the adapter data
     * changes without a matching notify call. The failed layout pass is logged and dropped, not
     * rethrown.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            //try get: java.lang.IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter positionViewHolder...
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.i(TAG, e.toString(), e);
            }
        }
    }

    private void initialListener() {

        mLoadingMoreListener = new RecyclerView.OnScrollListener() {

            public boolean mLastItemVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only after scrolling stops with the last row in view, while
                // the last response was a full page and the caller did not flag the search as
                // having no result.
                if (mLoadUp && newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && !mIsNoResult) {
                    mIsLoadMore = true;
                    getInitData();//加载更多
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView
                        .getLayoutManager();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // dy > 0 limits the trigger to downward scrolls, so a last row already in view at
                // rest does not start a load.
                mLastItemVisible = dy > 0 && lastVisibleItem == manager.getItemCount() - 1;
            }
        };
    }

    private void toJumpPage(int type, Object object) {

        // Drops clicks that come too soon after a previous one, so a double tap opens only one
        // page.
        if (ToastLocationUtils.isDebounced()) {
            return;
        }

        switch (type) {
            case ACTOR_PAGE:
                Actor actor = (Actor) object;
                // Actor and movie detail pages open only when no business_type extra was passed;
                // otherwise the click does nothing.
                if (TextUtils.isEmpty(mBuss)) {
                    MediumRouter.ActorDetailParams actorParams = new MediumRouter.ActorDetailParams();
                    actorParams.actorId = Long.parseLong(actor.id);
                    startActivity(new CalrevexRouterProvider().actorDetail(actorParams));
                }
                break;
            case CINEMA_PAGE:
                try {
                    // A non-numeric cinema id is ignored and no page opens.
                    startActivity(RouteIntents.poiCinemaIntent(Long.parseLong(((Cinema) object).cinemaId)));
                } catch (NumberFormatException ne) {
                }
                break;
            case MOVIE_PAGE:
                Movie movie = (Movie) object;
                if (TextUtils.isEmpty(mBuss)) {
                    MediumRouter.MovieDetailParams movieParams = new MediumRouter.MovieDetailParams();
                    movieParams.movieId = Long.parseLong(movie.movieid);
                    movieParams.movieName = movie.moviename;
                    startActivity(new CalrevexRouterProvider().movieDetail(movieParams));
                }
                break;
            case DRAMA_PAGE:
                SreachDrama drama = (SreachDrama) object;
                if (drama != null) {
                    UriRouter.openDramaDetail(this, drama.dramaid, false, true);
                }
                break;
            case THEATRE_PAGE:
                Theatre theatre = (Theatre) object;
                UriRouter.openTheatre(this, theatre.theatreid, theatre.theatrename);
                break;
        }
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    /**
     * 获取请求的类型,演出 or 电影 or 演员
     */
    private String getParamType(int type) {

        switch (type) {
            case 1:
                return "1";
            case 2:
                return "MEMBER";
            case 3:
                return MOVIE_TYPE;
            case 4:
                return "ACTION";
            case 5:
                return "2";
            case 6:
                return "6";
            case 7:
                return "THEATRE";
            default:
                return "";
        }
    }

    /**
     * 准备请求参数
     */
    private Map<String, String> prepareParams() {

        Map<String, String> params = new HashMap<>();
        params.put("keyword", mKey);
        params.put("ci", AlipayConfig.getAuthCode());
        params.put("almtype", "1");
        String searchType = getSearchType(mSearchType);
        // Types without a mapping in getSearchType (2, 4, 7, or the -1 default when no extra is
        // given) are sent as "-1".
        params.put("stype", StringUtils.isNotEmpty(searchType) ? searchType : "-1");
        // Offset is the page index times the page size, so page 2 asks for items 40 to 59 with a
        // limit of 20.
        params.put("offset", Integer.toString(mPage * LOAD_ITEM_COUNT));
        params.put("limit", Integer.toString(LOAD_ITEM_COUNT));
        return params;
    }

    /**
     * 根据类型和搜索的关键词等给view填充内容
     */
    private void loadSearchData(final SearchFeed searchFeed) {

        //当前type类型的返回总量未超过LOAD_ITEM_COUNT，加载更多消失
        if (searchFeed.getFeedWithType(mSearchType) != null && searchFeed.getFeedWithType(mSearchType).size() < LOAD_ITEM_COUNT) {
            mLoadUp = false;
            mAdapter.setLoadMore(false);
        } else {
            mLoadUp = true;
            mPage++;
            mAdapter.setLoadMore(true);
            // isNoData is never set back to true here, so once one full page has arrived, the
            // empty-list checks below stay active for every later response.
            isNoData = false;
        }


        /**
         * 过滤掉type 名称不对应的数据
         */
        if (!isNoData) {
            if (mSearchType == 1 && searchFeed.getActorFeed().getList().size() == 0) {
                //【艺人】下面 艺人列表上没有数据，小标题也不展示
                return;
            }

            if (mSearchType == 6 && searchFeed.getDramaFeed().getDramaList().size() == 0) {
                //【演出】下面 列表上没有数据，小标题也不展示
                return;
            }


            if (mSearchType == 3 && searchFeed.getMovieFeed().getMovieList().size() == 0) {
                //【电影/电视剧/综艺】下面 列表上没有数据，小标题也不展示
                return;
            }


            if (mSearchType == 5 && searchFeed.getCinemaFeed().getCinemaList().size() == 0) {
                //【影院】下面 列表上没有数据，小标题也不展示
                return;
            }
        }


        // Keys 1 to 7 are the search type codes used by mSearchType and getTitleType, not the
        // *_PAGE constants, which only select a target in toJumpPage.
        mAdapter.setTypeList(searchFeed.getmTypes());
        //艺人
        mAdapter.putData(1, searchFeed.getFeedWithType(1));
        //影院
        mAdapter.putData(5, searchFeed.getFeedWithType(5));
        //活动
        mAdapter.putData(4, searchFeed.getFeedWithType(4));
        //电影
        mAdapter.putData(3, searchFeed.getFeedWithType(3));
        //用户
        mAdapter.putData(2, searchFeed.getFeedWithType(2));
        //演出
        mAdapter.putData(6, searchFeed.getFeedWithType(6));
        //场馆
        mAdapter.putData(7, searchFeed.getFeedWithType(7));

        //totals
        int[] totalTypes = {searchFeed.getTotal(1), searchFeed.getTotal(2), searchFeed.getTotal(3),
                searchFeed.getTotal(4), searchFeed.getTotal(5), searchFeed.getTotal(6),
                searchFeed.getTotal(7)};
        mAdapter.setTotals(totalTypes);

        //info，title
        String movieTitle = searchFeed.getInfo(3);
        String nameTitle = searchFeed.getInfo(1);
        String dramaTitle = searchFeed.getInfo(6);
        String cinemaTitle = searchFeed.getInfo(5);

        // Same order as the totals, types 1 to 7. Types 1, 3, 5 and 6 fall back to a local suffix
        // when the server sends no info text.
        String[] infos = {TextUtils.isEmpty(nameTitle) ? "位相关艺人" : nameTitle, searchFeed.getInfo(2),
                TextUtils.isEmpty(movieTitle) ? "部相关电影" : movieTitle, searchFeed.getInfo(4),
                TextUtils.isEmpty(cinemaTitle) ? "个相关影院" : cinemaTitle,
                TextUtils.isEmpty(dramaTitle) ? "场相关演出" : dramaTitle, searchFeed.getInfo(7)};

        mAdapter.setInfo(infos);

        mAdapter.initAllData();

        // A count of one or fewer is treated as an empty result.
        if (mAdapter.getItemCount() > 1) {
            mLoad.hide();
            mAdapter.setState(11, false);
        } else if (mAdapter.getItemCount() <= 1) {
            mLoad.showNoData();
        }
    }

    /**
     * 按类型搜索
     */
    private String getSearchType(int searchType) {
        String type = "";
        switch (searchType) {
            case 1:
                type = "1";//艺人
                break;
            case 3:
                type = "0";//电影
                break;
            case 5:
                type = "2";//影院
                break;
            case 6:
                type = "6";//演出
                break;
            default:
                type = "";
                break;
        }

        return type;
    }


    private String getTitleType(int searchType) {
        String title = "";
        switch (searchType) {
            case 1:
                title = NAME;
                break;
            case 2:
                title = USER;
                break;
            case 3:
                title = MOVIE;
                break;
            case 4:
                title = HOT;
                break;
            case 5:
                title = CINEMA;
                break;
            case 6:
                title = DRAMA;
                break;
            case 7:
                title = THEATRE;
                break;
            default:
                title = "";
                break;
        }

        return title;
    }

}
