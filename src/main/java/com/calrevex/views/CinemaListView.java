package com.calrevex.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.activity.cinema.UltraCinemaPlayActivity;
import com.calrevex.activity.movie.UltraMoviePlayActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaFeed;
import com.calrevex.model.CinemaPlay;
import com.calrevex.model.CinemaPlayFeed;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.stateasync.model.EventFilterModel;
import com.calrevex.stateasync.model.RefreshMessage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppInfoHelper;
import unnamed.CinemaAdapter;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.LoginUtils;
import unnamed.QueryRequest;
import unnamed.ResponseCallbacks;
import com.calrevex.util.StringUtils2;

@NBSInstrumented
public class CinemaListView extends RelativeLayout implements View.OnClickListener {

    private String citycode;
    private Context context;
    private LayoutInflater mInflater;
    public String mItemId, mOrderId;
    public int mType;
    public String mItemIdFeature;
    public int mTypeFeature;
    private View mFootLoadingView;
    private String movieId, movieName, movieLength;
    private CommonLoadView commonLoadView;
    private ListView cinemaListView;
    private CinemaAdapter cinemaListAdapter;
    private OnFilterClickListener onFilterListener;
    private Double pointX, pointY;
    private AbstractBaseActivity activity;
    private String playDate;
    private List<Cinema> cinemaList = new ArrayList<Cinema>();
    /**
     * Maps a filter/order key to all pages loaded so far under that key.
     */
    private Map<String, List<Cinema>> cacheCinema = new HashMap<String, List<Cinema>>();
    private List<Cinema> cacheCinemaList = new ArrayList<Cinema>();
    private final String CACHE_ALL = "all";
    /**
     * True means the next response replaces the list and requests start at offset 0.
     */
    private boolean refresh = true;
    /**
     * Page size sent as maxnum, and also used to detect the last page.
     */
    private final int MAX_NUM = 10;
    /**
     * Set once a short page arrives; stops scroll-triggered loading until a reset.
     */
    private boolean isLoadCinemaComplete = false;
    public static final String TAG = "CinemaListView";
    public static final String CINEMA_REFRESH = "CINEMA_REFRESH";
    private DiscountAd discount;
    /**
     * Tracks footer visibility so it is toggled only on change.
     */
    private boolean isAddFoot = true;
    private HashMap<String, CinemaPlay> mCinemaPlaysMap = new HashMap<String, CinemaPlay>();
    private boolean isAdvance = false;
    private boolean isWholeTheater = false; //包场
    private boolean isGetCinemaPlays = true;
    private String advanceDate;

    public CinemaListView(Context context) {
        super(context);
        init(context);
    }

    public CinemaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public void setAdvanceDate(String advanceDate) {
        this.advanceDate = advanceDate;
    }

    public void setIsGetCinemaPlays(boolean isGetCinemaPlays) {
        this.isGetCinemaPlays = isGetCinemaPlays;
    }

    /**
     * After a settings change the city and location are re-read before clearFilter. The reload it
     * triggers therefore uses the new values.
     */
    public void onReceive(String action) {
        if ("change_setting_change".equals(action)) {
            if (cinemaList.size() > 0) {
                cinemaList.clear();
                cinemaListAdapter.notifyDataSetChanged();
            }
            refresh = true;
            isLoadCinemaComplete = false;
            initData();
            clearFilter();
        } else if ("ACTION_OUT_INFO".equals(action) || "ACTION_REFRESH_INFO".equals(action)) {
            refreshCinemaList();
        } else if (CINEMA_REFRESH.equalsIgnoreCase(action)) {
            refreshCinemaList();
        }
    }

    /**
     * Drops every cached key, not just the current one, re-reads location and reloads from offset
     * 0.
     */
    private void refreshCinemaList() {
        cacheCinema.clear();
        refresh = true;
        isLoadCinemaComplete = false;
        if (cinemaList.size() > 0) {
            cinemaList.clear();
            cinemaListAdapter.notifyDataSetChanged();
        }
        initData();
        getCinemaList(false);
    }

    private boolean hasRegistered = false;
    private boolean receiverRegistered = false;

    private void init(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        if (!hasRegistered) {
            hasRegistered = true;
        }
    }

    /**
     * findViews must run before initViews, which attaches the adapter to the ListView found there.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        initViews();
        initData();
    }

    /**
     * The receiver is registered only through setData(AbstractBaseActivity, boolean), which is
     * also the only place activity is set.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (activity != null && receiverRegistered) {
            receiverRegistered = false;
            activity.unregisterReceiver(receiver);
        }
    }

    public ListView getListView() {
        return cinemaListView;
    }

    private void findViews() {
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {

            // Clearing the list makes the next offset 0 even when refresh is false.
            @Override
            public void commonLoad() {
                cinemaList.clear();
                getCinemaList(false);
            }
        });
        commonLoadView.setNoDataStr(R.string.tip_cinema_today_no);

        cinemaListView = (ListView) findViewById(R.id.cinema_list);

        // The footer is added here, before initViews sets the adapter, because older ListView
        // versions accept footers only before an adapter is attached.
        View view = mInflater.inflate(R.layout.walalist_loading_layout, null);
        getListView().addFooterView(view);
        mFootLoadingView = view.findViewById(R.id.wala_list_foot_layout);
        mFootLoadingView.setBackgroundColor(getResources().getColor(R.color.play_date_bg));
    }

    private CinemaAdapter.OnItemClickListener mOnItemClickListener = new CinemaAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(Cinema cinema) {
            performClick(cinema);
            if (activity != null) activity.doUmengCustomEvent("MovieQuickBuy", "");
        }

    };

    /**
     * With a movie id, opens the movie play screen. The play date there comes first from
     * whole-theater mode, then playDate, then advanceDate. Without a movie id, opens the cinema
     * play screen.
     */
    private void performClick(Cinema cinema) {
        Intent intent;
        if (StringUtils2.isNotEmpty(movieId)) {
            intent = new Intent(context, UltraMoviePlayActivity.class);
            intent.putExtra("cinema_model", cinema);
            Movie movie = new Movie();
            movie.movieid = movieId;
            movie.moviename = movieName;
            movie.length = movieLength;
            intent.putExtra("movie_model", movie);
            if (isAdvance) {
                intent.putExtra("is_advance", isAdvance);
            }
            if (isWholeTheater) {
                intent.putExtra("playdate", "包场");
            } else if (StringUtils2.isNotEmpty(playDate)) {
                intent.putExtra("playdate", playDate);
            } else if (StringUtils2.isNotEmpty(advanceDate)) {
                intent.putExtra("playdate", advanceDate);
            }
            // An "all" feature is sent as an empty edition.
            intent.putExtra("moviegcedition", CinemaFilterView.isAll(mItemIdFeature) ? "" : mItemIdFeature);
            if (discount != null) {
                intent.putExtra("DISCOUNT", discount);
            }
        } else {
            intent = new Intent(context, UltraCinemaPlayActivity.class);
            intent.putExtra("cinema_model", cinema);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void initViews() {
        cinemaListAdapter = new CinemaAdapter(context, cinemaList, mOnItemClickListener);
        cinemaListAdapter.source = "cinemalistview";
        cinemaListView.setAdapter(cinemaListAdapter);
        cinemaListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem,
                                       int visibleItemCount, int totalItemCount) {
                // The total count includes the loading footer, hence the "- 1". With 10 cinemas
                // plus the footer (11 rows), first visible 5 and 5 visible gives 10 >= 10, so the
                // end is treated as reached.
                mLastItemVisible = (totalItemCount > 0)
                        && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }

            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads only once scrolling stops at the end, and only while the
                // server has not yet returned a short page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible
                        && !isLoadCinemaComplete) {
                    getCinemaList(false);
                }
            }
        });
    }

    private void initData() {
        citycode = AppInfoHelper.getCityCode(context);
        this.pointX = AppInfoHelper.getPointX();
        this.pointY = AppInfoHelper.getPointY();

        // If either coordinate is zero, both are replaced with fixed fallback values.
        if (pointX == 0.0 || pointY == 0.0) {
            pointX = 31.234914894041356;
            pointY = 121.47494494915009;
        }
    }

    /**
     * A movie id in the bundle switches to movie mode. The name and length are looked up when
     * missing and may arrive after this returns. Without a movie id, any discount from an earlier
     * call is kept. Returns whether a discount is set.
     */
    public boolean setData(Bundle bundle, boolean isLoad) {
        boolean hasDiscount = false;
        if (bundle != null) {
            if (StringUtils2.isNotEmpty(bundle.getString("movieid"))) {
                commonLoadView.setNoDataStr(R.string.tip_cinema_today_no);
                movieId = bundle.getString("movieid");
                movieLength = bundle.getString("movielength");
                movieName = bundle.getString("moviename");
                mItemIdFeature = bundle.getString("filterid");

                if (StringUtils2.isEmpty(movieName) || StringUtils2.isEmpty(movieLength)) {
                    new MovieExecutor().executeQuery(getContext(), movieId, new OnExecutorListener() {
                        @Override
                        public void onResult(Object object, int resoultTag) {
                            if (object != null && object instanceof Movie) {
                                Movie mitem = (Movie) object;
                                movieLength = mitem.length;
                                movieName = mitem.moviename;
                            }
                        }
                    });
                }
                discount = (DiscountAd) bundle.getSerializable("DISCOUNT");
            }
            if (isLoad) {
                getCinemaList(true);
            }
            hasDiscount = discount != null;

        } else {
            if (isLoad) {
                getCinemaList(true);
            }
        }
        return hasDiscount;
    }

    /**
     * Reads the advance flag and movie bundle from the launching intent and registers the filter
     * receiver. On API 33 and above it is registered not exported, so only this app's broadcasts
     * reach it.
     */
    public boolean setData(AbstractBaseActivity activity, boolean isLoad) {
        Bundle bundle = null;
        if (activity != null) {
            this.activity = activity;
            if (activity.getIntent() != null) {
                isAdvance = activity.getIntent().getBooleanExtra("is_advance", false);
                bundle = activity.getIntent().getBundleExtra("movieBundle");
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("changeFilter");
            intentFilter.addAction("cancel");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, intentFilter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            receiverRegistered = true;
        }
        return setData(bundle, isLoad);
    }

    /**
     * The list is not cleared here; because refresh is set, onRequest replaces the rows when the
     * response arrives.
     */
    public void refresh() {
        refresh = true;
        isLoadCinemaComplete = false;
        getCinemaList(false);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        switch (view.getId()) {
            case R.id.filterArea:
                if (onFilterListener != null)
                    onFilterListener
                            .onFilterClicked(OnFilterClickListener.TYPE_AREA);
                break;
            case R.id.filterFeature:
                if (onFilterListener != null)
                    onFilterListener
                            .onFilterClicked(OnFilterClickListener.TYPE_FEATURE);
                break;
            case R.id.filterSort:
                if (onFilterListener != null)
                    onFilterListener
                            .onFilterClicked(OnFilterClickListener.TYPE_SORT);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private boolean mLastItemVisible = false;

    /**
     * Switching between two default orders counts as no change. order must not be null. No request
     * is sent here; true means the order changed and the list was reset.
     */
    public boolean filterOrder(String area, String order) {
        if (!order.equals(mOrderId)) {
            if (CinemaFilterView.isDefaultOrder(order) && CinemaFilterView.isDefaultOrder(mOrderId)) {
                return false;
            }
            mOrderId = order;
            cinemaList.clear();
            cinemaListAdapter.notifyDataSetChanged();
            commonLoadView.loadSuccess();

            refresh = true;
            isLoadCinemaComplete = false;
            return true;
        }

        return false;
    }

    /**
     * Types 4, 2 and 3 select the area filter, and 5 and 6 the feature filter. Choosing "all"
     * resets that filter and returns false. Re-selecting the current value returns false.
     * Otherwise the new value is stored, the list is reset and true is returned; no request is
     * sent here.
     */
    public boolean filter(int type, String area, String areaId, String order) {
        switch (type) {
            // area filters: 4 index area, 2 region, 3 subway
            case 4:
            case 2:
            case 3:
                if (CinemaFilterView.isAll(areaId)) {
                    mType = type;
                    // The filter is dropped, with a reload and the order reset, only when a
                    // specific value or an order was in effect.
                    if (!CinemaFilterView.isAll(mItemId) || StringUtils2.isNotEmpty(mOrderId)) {
                        mOrderId = "";
                        deleteFilter(true);
                    }
                    mItemId = areaId;
                    return false;
                }
                // areaId is dereferenced here, so it must not be null when it is not "all".
                if (type == mType && areaId.equals(mItemId)) {
                    return false;
                }
                mType = type;
                mItemId = areaId;
                break;
            // feature filters
            case 5:
            case 6:
                if (CinemaFilterView.isAll(areaId)) {
                    mTypeFeature = type;
                    if (!CinemaFilterView.isAll(mItemIdFeature) || StringUtils2.isNotEmpty(mOrderId)) {
                        mOrderId = "";
                        deleteFilter(false);
                    }
                    mItemIdFeature = areaId;
                    return false;
                }
                if (type == mTypeFeature && areaId.equals(mItemIdFeature)) {
                    return false;
                }
                mTypeFeature = type;
                mItemIdFeature = areaId;
                break;
        }

        cinemaList.clear();
        cinemaListAdapter.notifyDataSetChanged();
        commonLoadView.loadSuccess();


        refresh = true;
        isLoadCinemaComplete = false;

        // An earlier short page may have hidden the footer; a new filter can page again.
        if (!isAddFoot && mFootLoadingView != null) {
            isAddFoot = true;
            mFootLoadingView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Returns without reloading when that filter is already unset (type 0).
     */
    private void deleteFilter(boolean isArea) {
        if (isArea) {
            if (mType == 0) {
                return;
            }

            mType = 0;
            mItemId = "";
        } else {
            if (mTypeFeature == 0) {
                return;
            }

            mTypeFeature = 0;
            mItemIdFeature = "";
        }

        cinemaList.clear();
        if (cinemaListAdapter != null) {
            cinemaListAdapter.notifyDataSetChanged();
        }

        refresh = true;
        isLoadCinemaComplete = false;

        if (!isAddFoot && mFootLoadingView != null) {
            isAddFoot = true;
            mFootLoadingView.setVisibility(View.VISIBLE);
        }

        getCinemaList(true);
    }

    /**
     * Clears both area and feature filters but keeps the order, then reloads.
     */
    private void clearFilter() {
        mType = 0;
        mItemId = "";
        mTypeFeature = 0;
        mItemIdFeature = "";

        cinemaList.clear();
        if (cinemaListAdapter != null) {
            cinemaListAdapter.notifyDataSetChanged();
        }

        refresh = true;
        isLoadCinemaComplete = false;

        getCinemaList(true);
    }

    /**
     * Mirrors the key built in doCache; both must change together or stale pages will never be
     * removed.
     */
    private void clearCache() {
        String citycode = this.citycode;
        String cacheKey = null;
        if (CinemaFilterView.isDefaultOrder(mOrderId)) {
            cacheKey = citycode + "all" + "_" + "order";
        } else {
            cacheKey = citycode + mOrderId;
        }
        if ((CinemaFilterView.isAll(mItemId) || StringUtils2.isBlank(mItemId))
                && (CinemaFilterView.isAll(mItemIdFeature) || StringUtils2.isBlank(mItemIdFeature))) {
            cacheKey += CACHE_ALL;
        } else {
            cacheKey += mItemId + "&" + mItemIdFeature;
        }
        cacheCinema.remove(cacheKey);
    }

    /**
     * The cache key must be built exactly as in clearCache. It is citycode plus "all_order" for
     * the default order, or citycode plus mOrderId otherwise. Then it takes "all" when both
     * filters are all or blank, or mItemId + "&" + mItemIdFeature otherwise. For example, citycode
     * "c1", order "o", area "a" and feature "f" give "c1oa&f".
     */
    private List<Cinema> doCache(boolean isGet, List<Cinema> list) {
        String citycode = this.citycode;
        String cacheKey = null;
        if (CinemaFilterView.isDefaultOrder(mOrderId)) {
            cacheKey = citycode + "all" + "_" + "order";
        } else {
            cacheKey = citycode + mOrderId;
        }

        if ((CinemaFilterView.isAll(mItemId) || StringUtils2.isBlank(mItemId)) && (CinemaFilterView.isAll(mItemIdFeature) || StringUtils2.isBlank(mItemIdFeature))) {
            cacheKey += CACHE_ALL;
        } else {
            cacheKey += mItemId + "&" + mItemIdFeature;
        }

        if (isGet) {
            return cacheCinema.get(cacheKey);
        } else {
            cacheCinema.put(cacheKey, list);
            return null;
        }
    }

    private synchronized void onRequest(CinemaFeed feed) {
        if (onFilterListener != null) onFilterListener.onLoadComplete();
        commonLoadView.loadSuccess();
        if (activity != null)
            activity.dismissloading();
        if (feed != null && feed.getCinemaList() != null) {
            // A refresh replaces the rows; otherwise this page is appended to them.
            if (refresh) {
                cinemaList.clear();
            }
            cinemaList.addAll(feed.getCinemaList());

            if (cinemaList.size() == 0) {
                commonLoadView.noData();
            }

            ListView listView = getListView();
            // A page holding a nonzero multiple of MAX_NUM rows is taken to mean more may follow,
            // so the footer stays and paging continues. Any other size, including zero, marks the
            // list complete and hides the footer. For example, 10 rows keeps paging and 7 rows
            // stops it; a last page of exactly 10 costs one more request that returns 0 rows.
            if (feed.getCinemaList().size() % MAX_NUM == 0 && feed.getCinemaList().size() != 0) {
                if (!isAddFoot && listView != null && mFootLoadingView != null) {
                    isAddFoot = true;
                    mFootLoadingView.setVisibility(View.VISIBLE);
                }
            } else {
                if (isAddFoot && listView != null && mFootLoadingView != null) {
                    isAddFoot = false;
                    mFootLoadingView.setVisibility(View.GONE);
                }
                isLoadCinemaComplete = true;
            }

            // The cache entry for the current key is dropped before doCache below runs. Otherwise
            // a refreshed first page would be appended to the stale accumulated list under the
            // same key.
            if (refresh) {
                clearCache();
                getCinemaPlays(cinemaList);
            }

            cinemaListAdapter.notifyDataSetChanged();

            // save
            List<Cinema> cacheList = doCache(true, null);
            if (cacheList == null) {
                cacheList = new ArrayList<Cinema>();
                doCache(false, cacheList);
            }
            cacheList.addAll(feed.getCinemaList());
        } else {
            // The failure view is shown only when nothing is listed and at least one of the two
            // filter types is unset.
            if (cinemaList.size() == 0 && (mType == 0 || mTypeFeature == 0)) {
                commonLoadView.loadFail();
            }
        }

        // Reset after every response, success or not, so the next scroll appends instead of
        // replacing.
        refresh = false;
    }

    private ResponseCallbacks.ResponseListener<CinemaFeed> filterReq = new ResponseCallbacks.ResponseListener<CinemaFeed>() {

        @Override
        public void onResponse(CinemaFeed feed) {
            if (onFilterListener != null) onFilterListener.onLoadComplete();
            commonLoadView.loadSuccess();
            if (activity != null)
                activity.dismissloading();
            if (feed != null && feed.getCinemaList() != null) {
                // Responses to filter requests always replace the whole list; they never append.
                cinemaList.clear();
                cinemaList.addAll(feed.getCinemaList());
            } else {
                if (cinemaList.size() == 0
                        && (mType == 0 || mTypeFeature == 0)) {
                    commonLoadView.loadFail();
                }
            }
            if (cinemaList.size() == 0) {
                commonLoadView.noData();
            }

            ListView listView = getListView();
            if (feed != null && feed.getCinemaList() != null
                    && feed.getCinemaList().size() % MAX_NUM == 0 && feed.getCinemaList().size() != 0) {
                if (!isAddFoot && listView != null && mFootLoadingView != null) {
                    isAddFoot = true;
                    mFootLoadingView.setVisibility(View.VISIBLE);
                }
            } else {
                if (isAddFoot && listView != null && mFootLoadingView != null) {
                    isAddFoot = false;
                    mFootLoadingView.setVisibility(View.GONE);
                }
                isLoadCinemaComplete = true;
            }

            cinemaListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onErrorResponse(ImageLoadError error) {
        }

        @Override
        public void onStart() {
            commonLoadView.startLoad();
        }

    };

    private ResponseCallbacks.ResponseListener<CinemaFeed> reqListener = new ResponseCallbacks.ResponseListener<CinemaFeed>() {

        @Override
        public void onResponse(CinemaFeed feed) {
            onRequest(feed);
        }

        @Override
        public void onErrorResponse(ImageLoadError error) {
            onRequest(null);
        }

        @Override
        public void onStart() {
            // The full-screen loading state is shown only for an empty list; later pages rely on
            // the footer.
            if (cinemaList == null || cinemaList.size() == 0)
                commonLoadView.startLoad();
        }

    };

    public void getCinemaList(boolean isFilter) {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        if (StringUtils2.isNotEmpty(mItemId) && !CinemaFilterView.isAll(mItemId)) {
            if (mType == 4) {
                requestParams.put("quyuType", "indexarea");
                requestParams.put("indexareacode", mItemId);
            } else if (mType == 2) {
                requestParams.put("countycode", mItemId);
                requestParams.put("quyuType", "region");
            } else if (mType == 3) {
                requestParams.put("subwayid", mItemId);
                requestParams.put("quyuType", "subway");
            }
        }
        // Whole-theater mode replaces any feature filter in serviceType.
        if (isWholeTheater) {
            requestParams.put("serviceType", "baochang");
        } else {
            if (StringUtils2.isNotEmpty(mItemIdFeature) && !CinemaFilterView.isAll(mItemIdFeature)) {
                requestParams.put("serviceType", mItemIdFeature);
            }
        }
        if (StringUtils2.hasValue(mOrderId)
                && !CinemaFilterView.isDefaultOrder(mOrderId)) {
            requestParams.put("orderField", mOrderId);
        }
        requestParams.put("citycode", citycode);

        requestParams
                .put("fields",
                        "characteristic,characteristicIcon,bpointx,bpointy,cinemaid,logo,cinemaname,address,pointx,pointy,countdes,popcorn,booking,"
                                + "generalmark,myCinema,playitemcount,icon,iscollect,collectedtimes,disDes,firstpic");
        // Paging offset is the number of rows already held. A refresh restarts at 0 and drops
        // quick-position data for the old rows.
        if (!refresh) {

            requestParams.put("from", cinemaList.size() + "");
        } else {
            requestParams.put("from", "0");
            mCinemaPlaysMap.clear();
        }
        if (discount != null) {
            requestParams.put("discountid", discount.discountid);
        }
        requestParams.put("maxnum", String.valueOf(MAX_NUM));
        requestParams.put("pointx", pointX + "");
        requestParams.put("pointy", pointY + "");

        if (StringUtils2.isNotEmpty(movieId)) {
            requestParams.put("movieid", movieId);
        }

        // The play date is omitted in whole-theater mode.
        if (!isWholeTheater && StringUtils2.isNotEmpty(playDate)) {
            requestParams.put("playdate", playDate);
        }
        // Filter-screen values are merged after the built-in keys, so they replace any with the
        // same name. memberEncode and method are put afterwards, so the map cannot replace them.
        if (CinemaViewPager.lastFilterMap.size() > 0) {
            requestParams.putAll(CinemaViewPager.lastFilterMap);
        }
        requestParams.put("memberEncode",
                LoginUtils.getMemberEncode(context));
        requestParams.put("method", "com.calrevex.mobile.cinema.queryV70");

    }

    /**
     * A filter-event request always starts at offset 0 and carries no area or play-date keys.
     * Values put after putAll replace any same-named entries from params.
     */
    private void getCinemaList(HashMap<String, String> params) {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.putAll(params);
        if (isWholeTheater) {
            requestParams.put("serviceType", "baochang");
        } else {
            if (StringUtils2.isNotEmpty(mItemIdFeature) && !CinemaFilterView.isAll(mItemIdFeature)) {
                requestParams.put("serviceType", mItemIdFeature);
            }
        }
        if (StringUtils2.hasValue(mOrderId)
                && !CinemaFilterView.isDefaultOrder(mOrderId)) {
            requestParams.put("orderField", mOrderId);
        }
        requestParams.put("citycode", citycode);

        requestParams
                .put("fields",
                        "characteristic,characteristicIcon,bpointx,bpointy,cinemaid,logo,cinemaname,address,pointx,pointy,countdes,popcorn,booking,"
                                + "generalmark,myCinema,playitemcount,icon,iscollect,collectedtimes,disDes,firstpic");
        requestParams.put("from", "0");
        requestParams.put("maxnum", String.valueOf(MAX_NUM));
        requestParams.put("pointx", pointX + "");
        requestParams.put("pointy", pointY + "");

        if (StringUtils2.isNotEmpty(movieId)) {
            requestParams.put("movieid", movieId);
        }
        requestParams.put("memberEncode", LoginUtils.getMemberEncode(context));
        requestParams.put("method", "com.calrevex.mobile.cinema.queryV70");

    }

    private void getCinemaPlays(List<Cinema> cinemaList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mCinemaPlaysMap.clear();
            // Quick-position data is fetched only in movie mode with no area, feature or
            // non-default order in effect. The map is cleared first, so filtered lists show none.
            if (!isGetCinemaPlays || StringUtils2.isEmpty(movieId) ||
                    (StringUtils2.isNotEmpty(mItemId) && !CinemaFilterView.isAll(mItemId)) ||
                    (StringUtils2.isNotEmpty(mItemIdFeature) && !CinemaFilterView.isAll(mItemIdFeature)) ||
                    (StringUtils2.hasValue(mOrderId) && !CinemaFilterView.isDefaultOrder(mOrderId))) {
                return;
            }
            String cinemaIds = "";
            if (cinemaList != null && cinemaList.size() > 0) {
                // Only the first three rows are checked, and only focused cinemas are kept, joined
                // as "id,". For example, focused ids 7 and 9 give "7,9," and then "7,9" below.
                for (int i = 0; i < cinemaList.size() && i < 3; i++) {
                    Cinema c = cinemaList.get(i);
                    cinemaIds = c.hasFocused() ? cinemaIds + c.cinemaId + "," : cinemaIds;
                }
            }

            // A string of one character or fewer cannot hold an id plus its separator, so no
            // request is made.
            if (StringUtils2.isEmpty(cinemaIds) || cinemaIds.length() <= 1) {
                return;
            }

            cinemaIds = cinemaIds.substring(0, cinemaIds.length() - 1);
            getCinemaPlays(cinemaIds);
        }
    }

    private void getCinemaPlays(String cinemaIds) {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("citycode", citycode);
        requestParams.put("movieid", movieId);
        requestParams.put("cinemaids", cinemaIds);
        requestParams.put("method", "com.calrevex.partner.playItem.quickPosition");

        QueryRequest request = new QueryRequest(
                66,
                requestParams, new ResponseCallbacks.ResponseListener<Feed>() {

            @Override
            public void onResponse(Feed feed) {
                if (feed != null && feed.success() && feed instanceof CinemaPlayFeed) {
                    CinemaPlayFeed cpf = (CinemaPlayFeed) feed;
                    if (cpf.plays != null) {
                        for (CinemaPlay cp : cpf.plays) {
                            // Keyed by cinema id; a later play for the same id replaces the
                            // earlier one.
                            mCinemaPlaysMap.put(cp.cinemaid, cp);
                            cinemaListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
            }

            @Override
            public void onStart() {
            }

        });

        ImageLoader.getInstance(context).add("", request, true);
    }

    public void scrollToTop() {
        if (cinemaListView != null) {
            cinemaListView.scrollTo(0, 0);
        }
    }

    public interface OnFilterClickListener {

        public int TYPE_AREA = 1;
        public int TYPE_FEATURE = 2;
        public int TYPE_SORT = 3;

        void onFilterClicked(int type);

        void onLoadComplete();

    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        onFilterListener = listener;
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("changeFilter".equalsIgnoreCase(action)) {
                    EventFilterModel model = (EventFilterModel) intent
                            .getSerializableExtra("model");
                    // Only events with fewer than six params are applied. Their params are merged
                    // into the shared lastFilterMap and stay there until a cancel clears it.
                    if (model.keyword.equals("cinemalistactivity") && model.params.size() < 6) {
                        cinemaList.clear();
                        cinemaListAdapter.notifyDataSetChanged();
                        HashMap<String, String> params = model.params;
                        CinemaViewPager.lastFilterMap.putAll(params);
                        getCinemaList(params);
                    } else if (model.keyword.equals("cinemafragment") && model.isSelected) {
                        refresh = true;
                        getCinemaList(false);
                    }

                } else if ("cancel".equalsIgnoreCase(action)) {
                    // Cancel empties the shared filter map and reloads with no extra params.
                    CinemaViewPager.lastFilterMap.clear();
                    getCinemaList(new HashMap<String, String>());
                }
            }
        }

    };

    /**
     * Ignored in advance mode, so setData(AbstractBaseActivity, boolean) must run first for this
     * to take effect.
     */
    public void setWholeTheater(boolean isWholeTheater) {
        if (!isAdvance) {
            this.isWholeTheater = isWholeTheater;
        }
    }

    /**
     * Same handling as the "changeFilter" broadcast in receiver.
     */
    public void onEventMainThread(EventFilterModel model) {
        if (model.keyword.equals("cinemalistactivity") && model.params.size() < 6) {
            cinemaList.clear();
            HashMap<String, String> params = model.params;
            CinemaViewPager.lastFilterMap.putAll(params);
            getCinemaList(params);
        } else if (model.keyword.equals("cinemafragment") && model.isSelected) {
            refresh = true;
            getCinemaList(false);
        }
    }

    /**
     * Same handling as the "cancel" broadcast in receiver.
     */
    public void onEventMainThread(RefreshMessage message) {
        CinemaViewPager.lastFilterMap.clear();
        getCinemaList(new HashMap<String, String>());
    }
}
