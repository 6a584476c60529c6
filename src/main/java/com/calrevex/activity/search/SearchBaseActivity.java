package com.calrevex.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.base.AbstractBaseActivity;
import com.calbefen.model.show.DramaListFeed;
import com.calrevex.R;
import com.calrevex.activity.search.adapter.SearchAllAdapter;
import com.calrevex.activity.search.adapter.SearchRecordAdapter;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.base.view.CommonLoadView;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.Movie;
import com.calrevex.model.SearchFeed;
import com.calrevex.model.drama.SreachDrama;
import com.calrevex.model.drama.SreachDramaListFeed;
import com.calrevex.model.json.HotWordFeed;
import com.calrevex.net.my.DramaApiProvider;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.SoftInputObserver;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.util.UriRouter;
import com.calbefen.model.show.Drama;
import com.calbefen.model.theatre.Theatre;
import com.calbefen.stateasync.model.TheatreState;
import com.calbefen.util.CallbackHandler;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.meituan.android.movie.tradebase.route.RouteIntents;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Abstract base for the search screens. Subclasses supply the layout through getContentViewRes()
 * and must assign mEditText and rootView by the end of afterCreate(), because setData() runs right
 * after it and uses both.
 */
public abstract class SearchBaseActivity extends AbstractBaseActivity implements SearchRecordAdapter.IRecordTitleShowToggle {
    public boolean whetherActionBar;
    public static final String BUSINESS_WALA = "wala";
    public static final String BUSINESS_VOTE = "vote";
    public static final String SEARCH_CONTENT = "关键字";
    public static final String INTENT_HIDE_KEYBOARD = "hideKeyBoard";
    public static final String INTENT_ACTION_BAR = "intent_action_bar";
    public static final String INTENT_RECOMMEND_USER = "recommend_user";
    public RecyclerView mRecyclerView;
    public boolean initRecommendUser;
    public static final int LOAD_ITEM_COUNT = 20;
    public static final int REQUEST_CODE = 1000;
    public View searchRecordView;
    public FrameLayout mRecommendContainer;
    public RecyclerView recordList;
    public View recoedTitle = null;
    public View recoedTitleLine = null;
    public EditText mEditText = null;
    public boolean isMovieType = false;
    public String searchType;
    public boolean mIsLoad = false;
    public String searchHint;
    public CommonLoadView commonLoadView;
    public CompositeSubscription mSubscription = new CompositeSubscription();
    public SearchAllAdapter mSearchAllAdapter;
    public SearchRecordAdapter searchRecordAdapter;
    public static final String TYPE_ACTION = "ACTION";
    public static final String TYPE_MEMBER = "MEMBER";
    public static final String TYPE_MOVIE = "0";
    public static final String TYPE_ACTOR = "1";
    public static final String TYPE_CINEMA = "2";
    public static final String TYPE_DRAMA = "6";

    public static final String TYPE_SHOW_ALL = "show_hot_all";
    public static final String TYPE_ONLY_MOVIE = "hot_movie";
    public static final String TYPE_WALA_SEARCH = "MOVIE,ACTOR,DRAMA";
    public static final String TYPE_THEATRE = "THEATRE";
    public static final String TAG = SearchBaseActivity.class.getSimpleName();
    public String key;
    public boolean isNoData = true;
    public boolean mLoadUp = false;
    public int mPage = 1;
    public boolean mIsNoResult;
    public boolean mIsLoadMore = false;
    public String businessType;
    public String mShow_Type = "default";
    public View searchAllTopView;
    public View searchMovieTopView;
    public View rootView;
    public SoftInputObserver inputObserver;

    /**
     * Refreshes just the row at state.pos when a theatre like changes elsewhere. A null state
     * leaves the list untouched.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase("action_theatre_detail_like_click")) {
                TheatreState state = (TheatreState) intent.getExtras().getSerializable("action_theatre_detail_like_click");
                if (null != state) {
                    mSearchAllAdapter.notifyItemChanged(state.pos);
                }
            }
        }
    };

    /**
     * Turns one page of drama results into the adapter's sectioned format. A page shorter than
     * LOAD_ITEM_COUNT is taken as the last page. A full page advances mPage for the next request.
     * For example, 20 items on page 1 moves mPage to 2 and keeps load-more on, while 7 items
     * leaves mPage at 1 and turns load-more off. Because mPage only moves on success, a failed
     * request retries the same page.
     */
    private void flatmapDramaList(DramaListFeed feed) {
        if (feed.getDramaList().size() < LOAD_ITEM_COUNT) {
            mLoadUp = false;
            mSearchAllAdapter.setLoadMore(false);
        } else {
            mLoadUp = true;
            mPage++;
            mSearchAllAdapter.setLoadMore(true);
            isNoData = false;
        }
        SearchFeed searchFeed = new SearchFeed();
        SreachDramaListFeed sreachDramaListFeed = new SreachDramaListFeed();
        if (feed.getPaging() != null) {
            sreachDramaListFeed.setTotal(feed.getPaging().getTotalHits());
        }
        for (Drama drama : feed.getDramaList()) {
            SreachDrama item = new SreachDrama();
            item.logo = drama.logo;
            item.dramaname = drama.dramaname;
            item.showTimeDesc = drama.time_layout;
            item.theatrenames = drama.theatrenames;
            item.theatreaddress = drama.theatreaddress;
            // The currency sign is added only when a price is set. An unset price shows the raw
            // priceRange text.
            item.priceDesc = drama.isPriceUnSet() ? drama.priceRange : "￥" + drama.priceRange;
            item.setPriceRangeType(drama.getPriceRangeType());
            // Only saleLabel values 1, 2, 3, 4 and 11 get a tag. Any other value, or a missing
            // label object, leaves tagPromotion unset.
            if (drama.performanceLabelVO != null) {
                if (drama.performanceLabelVO.saleLabel == 1) {
                    item.tagPromotion = "即将开售";
                } else if (drama.performanceLabelVO.saleLabel == 2) {
                    item.tagPromotion = "预订";
                } else if (drama.performanceLabelVO.saleLabel == 3) {
                    item.tagPromotion = "在售中";
                } else if (drama.performanceLabelVO.saleLabel == 4) {
                    item.tagPromotion = "已售空";
                } else if (drama.performanceLabelVO.saleLabel == 11) {
                    item.tagPromotion = "即将开抢";
                }
            }
            item.dramaid = drama.performanceId.toString();
            item.self = drama.self;
            item.thirdPartyDesc = drama.thirdPartyDesc;
            item.vote_type = drama.vote_type;
            sreachDramaListFeed.addDrama(item);
        }
        // Only type 6 is registered. The same seven putData calls and seven-slot totals used by
        // loadSearchData keep the adapter layout identical on both paths.
        searchFeed.addType(6);
        searchFeed.setDramaFeed(sreachDramaListFeed);
        mSearchAllAdapter.setTypeList(searchFeed.getmTypes());
        mSearchAllAdapter.putData(1, searchFeed.getFeedWithType(1));
        mSearchAllAdapter.putData(5, searchFeed.getFeedWithType(5));
        mSearchAllAdapter.putData(4, searchFeed.getFeedWithType(4));
        mSearchAllAdapter.putData(3, searchFeed.getFeedWithType(3));
        mSearchAllAdapter.putData(2, searchFeed.getFeedWithType(2));
        mSearchAllAdapter.putData(6, searchFeed.getFeedWithType(6));
        mSearchAllAdapter.putData(7, searchFeed.getFeedWithType(7));
        // Totals are positional by type: index 0 holds type 1 and index 6 holds type 7, whatever
        // order putData used above.
        mSearchAllAdapter.setTotals(new int[]{searchFeed.getTotal(1), searchFeed.getTotal(2), searchFeed.getTotal(3),
                searchFeed.getTotal(4), searchFeed.getTotal(5), searchFeed.getTotal(6), searchFeed.getTotal(7)});
        mSearchAllAdapter.initAllData();
        if (mSearchAllAdapter.getItemCount() < 1) {
            commonLoadView.showNoData();
        } else {
            commonLoadView.hide();
        }
    }

    private void getDramaList() {
        Subscription subscription = DramaApiProvider.getInstance()
                .getShowApi()
                .rxSearchDramaList(key, mPage, LOAD_ITEM_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dramaListFeed -> {
                    if (null != dramaListFeed && dramaListFeed.getDramaList() != null) {
                        flatmapDramaList(dramaListFeed);
                    } else {
                        // If the adapter already holds more than one item (a later page), earlier
                        // results stay on screen instead of being replaced by the no-data view.
                        if (mSearchAllAdapter.getItemCount() > 1) return;
                        commonLoadView.setTipNoIcon(R.drawable.icon_nowala);
                        commonLoadView.setNoDataStr(getString(R.string.search_no_data));
                        commonLoadView.showNoData();
                    }
                }, throwable -> {
                    showToast(R.string.yp_network_error);
                    // Same rule as above: an error on a later page keeps the rows already shown
                    // and only shows the toast.
                    if (mSearchAllAdapter.getItemCount() > 1) return;
                    commonLoadView.showError();
                });
        mSubscription.add(subscription);
    }

    /**
     * Joins all hot words into one comma-prefixed string inside a single bean. For example, words
     * "A" and "B" give ",A,B". An empty list gives an empty word.
     */
    private void getMovieTagData(List<HotWordFeed.MovieWordsBean> vWords) {
        StringBuilder movieTagStr = new StringBuilder();
        for (HotWordFeed.MovieWordsBean resultInfo : vWords) {
            movieTagStr.append(",").append(resultInfo.getWord());
        }
        HotWordFeed.MovieWordsBean resultInfo = new HotWordFeed.MovieWordsBean();
        resultInfo.setWord(movieTagStr.toString());
        searchRecordAdapter.putMovieHotWord(resultInfo);
    }

    private void getDramaTagData(List<HotWordFeed.DramaWordsBean> vWords) {
        StringBuilder dramaTagStr = new StringBuilder();
        for (HotWordFeed.DramaWordsBean resultInfo : vWords) {
            dramaTagStr.append(",").append(resultInfo.getWord());
        }
        HotWordFeed.DramaWordsBean resultInfo = new HotWordFeed.DramaWordsBean();
        resultInfo.setWord(dramaTagStr.toString());
        searchRecordAdapter.putDramaHotWord(resultInfo);
    }

    /**
     * The drama type goes through the paged drama endpoint. Every other type uses one combined
     * request whose per-section size comes from prepareParams().
     */
    private void getSrearchData() {
        if (isTypeDrama()) {
            getDramaList();
        } else {
            Subscription subscription = DramaApiProvider.getInstance()
                    .getDianpingApi()
                    .rxCreateSearch(prepareParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(feed -> {
                        if (null == feed || feed.dataTypeList == null) {
                            commonLoadView.setTipNoIcon(R.drawable.icon_nowala);
                            commonLoadView.setNoDataStr(getString(R.string.search_no_data));
                            commonLoadView.showNoData();
                            return;
                        }
                        loadSearchData(feed.getSearchFeed());
                    }, error -> {
                        showToast(R.string.yp_network_error);
                        commonLoadView.showError();
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * stype falls back to "-1" when no search type is set. limit is 20 for the drama type and 3
     * for everything else.
     */
    private Map<String, String> prepareParams() {
        Map<String, String> param = new HashMap<>();
        param.put("keyword", key);
        param.put("ci", AlipayConfig.getAuthCode());
        param.put("almtype", "1");
        param.put("stype", StringUtils.isNotEmpty(searchType) ? searchType : "-1");
        if ((StringUtils.isNotEmpty(searchType)) && TYPE_DRAMA.equals(searchType)) {
            param.put("limit", "20");
        } else {
            param.put("limit", "3");
        }
        return param;
    }

    public abstract void beforCreate();

    public abstract void afterCreate();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (mSearchAllAdapter != null) {
                mSearchAllAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Order matters here. initData() must run before the top view is chosen, because it reads
     * searchType. setContentView() must come before any findViewById call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforCreate();
        hideActionBar();
        setTranslucentStatus(true);
        setContentView(getContentViewRes());
        initData();
        View topView;
        if (StringUtils.isNotEmpty(searchType) && searchType.equals(TYPE_MOVIE)) {
            isMovieType = true;
            topView = this.findViewById(R.id.search_movie_top);
        } else {
            topView = this.findViewById(R.id.search_top);
        }
        // Sizes the top spacer to the status bar height, so content starts below the translucent
        // status bar set above.
        topView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        findViewBefor();
        registerBroadcast();
    }

    private void registerBroadcast() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("action_theatre_detail_like_click");
        // Paired with unregisterReceiver in onDestroy. Only the theatre like-click action is
        // received.
        registerReceiver(mReceiver, intent);
    }

    public abstract int getContentViewRes();

    /**
     * Binds the shared views, then lets the subclass bind its own views in afterCreate() before
     * setData() wires listeners onto them.
     */
    public void findViewBefor() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.search_recyclerview);
        searchRecordView = this.findViewById(R.id.search_record);
        mRecommendContainer = (FrameLayout) this.findViewById(R.id.view_searchall_recommend_container);
        recordList = (RecyclerView) this.findViewById(R.id.search_record_list);
        recoedTitle = this.findViewById(R.id.search_record_title);
        recoedTitleLine = this.findViewById(R.id.search_record_title_line);
        commonLoadView = (CommonLoadView) this.findViewById(R.id.tipRL);
        afterCreate();
        setData();
    }

    @Override
    public void onDestroy() {
        // inputObserver is created and registered in setData(). This releases that registration.
        inputObserver.unregister();
        if (mReceiver != null) unregisterReceiver(mReceiver);
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 显示键盘
     */
    public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Infinite scroll for the drama type only. A new page is requested when scrolling stops with
     * the last row reached by a downward scroll, the previous page was full (mLoadUp), and there
     * is no no-result state.
     */
    private void initialListener() {
        mLoadingMoreListener = new RecyclerView.OnScrollListener() {
            public boolean mLastItemVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mLoadUp && newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && !mIsNoResult) {
                    mIsLoadMore = true;
                    getDramaList();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // Requiring dy > 0 means reaching the end by scrolling up, or by the first layout,
                // does not trigger loading.
                mLastItemVisible = (dy > 0) && (lastVisibleItem == manager.getItemCount() - 1);
            }
        };
    }

    public RecyclerView.OnScrollListener mLoadingMoreListener;

    public void initData() {
        this.searchType = this.getIntent().getStringExtra("search_type");
        this.businessType = this.getIntent().getStringExtra("business_type");
        this.searchHint = this.getIntent().getStringExtra("search_hint");
        this.initRecommendUser = this.getIntent().getBooleanExtra(INTENT_RECOMMEND_USER, false);
        this.whetherActionBar = getIntent().getBooleanExtra(INTENT_ACTION_BAR, false);
        // A missing hot_type extra gives an empty string, replacing the "default" field value.
        this.mShow_Type = getIntent().getStringExtra("hot_type") != null ? getIntent().getStringExtra("hot_type") : "";
    }

    public boolean isTypeDrama() {
        return StringUtils.isNotEmpty(searchType) && searchType.equals(TYPE_DRAMA);
    }

    /**
     * Fills the adapter from a combined search. The totals and info arrays are positional: index i
     * belongs to type i + 1.
     */
    private void loadSearchData(SearchFeed feedList) {
        mSearchAllAdapter.setTypeList(feedList.getmTypes());
        mSearchAllAdapter.isNoResult(false);
        mSearchAllAdapter.putData(1, feedList.getFeedWithType(1));
        mSearchAllAdapter.putData(5, feedList.getFeedWithType(5));
        mSearchAllAdapter.putData(4, feedList.getFeedWithType(4));
        mSearchAllAdapter.putData(3, feedList.getFeedWithType(3));
        mSearchAllAdapter.putData(2, feedList.getFeedWithType(2));
        mSearchAllAdapter.putData(6, feedList.getFeedWithType(6));
        mSearchAllAdapter.putData(7, feedList.getFeedWithType(7));
        mSearchAllAdapter.setTotals(new int[]{feedList.getTotal(1), feedList.getTotal(2), feedList.getTotal(3),
                feedList.getTotal(4), feedList.getTotal(5), feedList.getTotal(6),feedList.getTotal(7)});
        String drama = feedList.getInfo(3);
        String actor = feedList.getInfo(1);//演员
        String dramaPerformance = feedList.getInfo(6);
        String cinemaInfo = feedList.getInfo(5);
        // Empty info for types 1, 3, 5 and 6 falls back to a unit-suffix label. Types 2, 4 and 7
        // are passed through as returned.
        mSearchAllAdapter.setInfo(new String[]{TextUtils.isEmpty(actor) ? "位相关艺人" : actor,
                feedList.getInfo(2), TextUtils.isEmpty(drama) ? "部相关电影/电视剧/综艺" : drama, feedList.getInfo(4), TextUtils.isEmpty(cinemaInfo) ? "个相关影院" : cinemaInfo, TextUtils.isEmpty(dramaPerformance) ? "场相关演出" : dramaPerformance, feedList.getInfo(7)});
        mSearchAllAdapter.initAllData();
        if (mSearchAllAdapter.getItemCount() < 1) {
            commonLoadView.setTipNoIcon(R.drawable.icon_nowala);
            commonLoadView.setNoDataStr(getString(R.string.search_no_data));
            commonLoadView.showNoData();
        } else {
            commonLoadView.hide();
            // mIsLoad becomes true only when at least one result row is shown.
            mIsLoad = true;
        }
    }

    private void getTagFlowData() {
    }

    public void setData() {
        // Retry from the error or no-data view only re-runs a search that already has a key.
        commonLoadView.setCommonLoadListener(() -> {
            if (StringUtils.isNotEmpty(key)) {
                goSearch();
            }
        });
        // Always returns true, so the IME action is consumed even when goSearch() rejects blank
        // input. Tracking fires only when a search actually started.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean success = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                success = goSearch();
                if (success) hideKeyBoard();
                if (success) {
                    Map<String, Object> valueMap = new HashMap<>();
                    valueMap.put(SearchBaseActivity.SEARCH_CONTENT, key);
                    String code = "";
                    String module = "";
                    if (StringUtils.isNotEmpty(searchType) && searchType.equals(SearchBaseActivity.TYPE_DRAMA)) {
                        code = "c_ub9cbobf";
                        module = "b_otdo5ww9";
                    } else {
                        code = "c_f740bkf7";
                        module = "b_to85lkzt";
                    }
                    Map<String, String> dramaValueMap = new HashMap<>();
                    dramaValueMap.put("city_id", CityLocationManager.resolveGpsCity());
                    dramaValueMap.put("keyword", key);
                    StatisticsTracker.trackModelClick(this, module, code, dramaValueMap);
                }
            }
            return true;
        });

        commonLoadView.setNoDataStr(getString(R.string.search_no_data));
        mRecyclerView.setHasFixedSize(true);
        recordList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(manager2);
        mSearchAllAdapter = new SearchAllAdapter(this);
        // Only the drama type pages through results. Other types show a few rows per section with
        // load-more rows instead.
        if (isTypeDrama()) {
            mSearchAllAdapter.setTypeDramaOnly(true);
            initialListener();
            mRecyclerView.addOnScrollListener(mLoadingMoreListener);
            mSearchAllAdapter.isLoadMore(true);
        }
        mRecyclerView.setAdapter(mSearchAllAdapter);
        mSearchAllAdapter.isCollectionType(searchType);
        mSearchAllAdapter.setIItemClickListener((view, position) -> {
            // Guards against clicks delivered for positions past the current data, such as after a
            // clear.
            if (position >= mSearchAllAdapter.getItemCount())
                return;
            Object object = mSearchAllAdapter.getData(position);
            if (object == null)
                return;
            if (object instanceof Actor) {
                Actor actor = (Actor) object;
                if (TextUtils.isEmpty(businessType)) {
                    MediumRouter.ActorDetailParams actorDetailParams = new MediumRouter.ActorDetailParams();
                    actorDetailParams.actorId = Long.parseLong(actor.id);
                    startActivity(new CalrevexRouterProvider().actorDetail(actorDetailParams));
                } else {
                    switch (businessType) {
                    }
                }
            } else if (object instanceof Cinema) {
                Cinema cinema = (Cinema) object;
                // A non-numeric cinema id opens nothing, and the click is ignored.
                try {
                    startActivity(RouteIntents.poiCinemaIntent(Long.parseLong(cinema.cinemaId)));
                } catch (NumberFormatException ignored) {
                }
            } else if (object instanceof Movie) {
                Movie movie = (Movie) object;
                // Movie detail opens only when no businessType was passed.
                if (TextUtils.isEmpty(businessType)) {
                    MediumRouter.MovieDetailParams movieDetailParams = new MediumRouter.MovieDetailParams();
                    movieDetailParams.movieId = Long.parseLong(movie.movieid);
                    movieDetailParams.movieName = movie.moviename;
                    startActivity(new CalrevexRouterProvider().movieDetail(movieDetailParams));
                }

            } else if (object instanceof SearchAllAdapter.SearchLoadMore) {
                // A load-more row opens the full result list for its section, carrying the current
                // key and the originating search type.
                SearchAllAdapter.SearchLoadMore loadMore = (SearchAllAdapter.SearchLoadMore) object;
                Intent intent = new Intent(this, SearchResultAllActivity.class);
                intent.putExtra("type", loadMore.type);
                intent.putExtra("search_key", key);
                intent.putExtra("form_type", searchType);
                intent.putExtra("no_result", loadMore.mIsNoResult);
                intent.putExtra("business_type", businessType);
                startActivity(intent);
            } else if (object instanceof SreachDrama) {
                SreachDrama drama = (SreachDrama) object;
                if (drama != null) {
                    UriRouter.openDramaDetail(this, drama.dramaid, false, true);
                }
            } else if (object instanceof Theatre) {
                Theatre theatre = (Theatre) object;
                UriRouter.openTheatre(this, theatre.theatreid, theatre.theatrename);
            }
        });

        mSearchAllAdapter.setIContentClickListener((view, object) -> {
        });

        searchRecordAdapter = new SearchRecordAdapter(this, this, "deafault_type");
        recordList.setAdapter(searchRecordAdapter);
        searchRecordAdapter.setIItemClickListener((view, position) -> {
            Object object = searchRecordAdapter.getData(position);
            if (object instanceof SearchRecord) {
                // The debounce check runs when the delayed task fires, so rapid taps inside the
                // delay still collapse into one search.
                Runnable r = () -> {
                    if (ToastLocationUtils.isDebounced())
                        return;
                    // setText must come before goSearch(), because goSearch() reads the key from
                    // the edit text, not from the record.
                    String key = ((SearchRecord) object).getKey();
                    mEditText.setText(key);
                    mEditText.setSelection(key.length());
                    hideKeyBoard();
                    goSearch();
                };
                // Runs after 300 ms on API 21 and above, and immediately on older versions.
                long delay = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 0 : 300;
                new CallbackHandler().postDelayed(r, delay);
            } else if (object instanceof String) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.drama_alert_dialog_theme));
                builder.setMessage("确认删除全部历史记录？");
                builder.setPositiveButton(R.string.confirm,
                        (dialogInterface, i) -> {
                            searchRecordAdapter.clear();
                            dialogInterface.dismiss();
                        });
                builder.setNegativeButton(R.string.cancle,
                        (dialogInterface, i) -> dialogInterface.dismiss());
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Tag clicks search immediately, without the delay or debounce used for history records.
        searchRecordAdapter.setITagViewListener(keyword -> {
            mEditText.setText(keyword);
            mEditText.setSelection(keyword.length());
            goSearch();
        });

        inputObserver = new SoftInputObserver(rootView);
        inputObserver.register();
        inputObserver.addListener(new SoftInputObserver.SoftInputListener() {
            @Override
            public void onSoftInputShow(int height) {
                // Showing the keyboard brings back the history panel, except in recommend-user
                // mode.
                if (View.VISIBLE != searchRecordView.getVisibility() && !initRecommendUser) {
                    searchRecordView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSoftInputChanged(int height) {
            }

            @Override
            public void onSoftInputHide() {
            }
        });

        searchRecordAdapter.initData();
    }

    @Override
    public void toggleRecordTitleShow(boolean isHide) {
        if (isHide) {
            recoedTitle.setVisibility(View.VISIBLE);
            recoedTitleLine.setVisibility(View.VISIBLE);
        } else {
            recoedTitle.setVisibility(View.GONE);
            recoedTitleLine.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a new search from the edit text. It hides the keyboard and history panel even when
     * the input is rejected. Whitespace-only input shows a hint toast and returns false. Otherwise
     * the trimmed key resets paging to page 1, clears old rows, is added to history, and the
     * request is sent. It returns true only in that case.
     */
    private boolean goSearch() {
        hideKeyBoard();
        if (View.VISIBLE == searchRecordView.getVisibility()) {
            searchRecordView.setVisibility(View.GONE);
        }
        if (initRecommendUser)
            mRecommendContainer.setVisibility(View.GONE);
        String key = mEditText.getText().toString();
        if (StringUtils.isNotEmpty(key.trim())) {
            this.key = key.trim();
            // Paging must reset before the request, because getDramaList() sends the current
            // mPage.
            mPage = 1;
            mSearchAllAdapter.clear();
            mSearchAllAdapter.setHighlight(StringUtils.buildHighlight(this.key));
            commonLoadView.showLoading();
            searchRecordAdapter.insertKey(this.key);
            getSrearchData();
            return true;
        } else {
            showToast(R.string.search_hint);
            return false;
        }
    }
}
