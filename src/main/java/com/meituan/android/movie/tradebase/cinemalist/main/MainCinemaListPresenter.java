package com.meituan.android.movie.tradebase.cinemalist.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.drarevel.fluid.core.FluidActivityHolder;
import com.drarevel.fluid.core.FluidHostCallback;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;
import com.meituan.android.movie.tradebase.cinema.CinemaFilterParams;
import com.meituan.android.movie.tradebase.cinema.CinemaListView;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.MovieCinemaFilterInfo;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.ByMovieListView;
import com.meituan.android.movie.tradebase.cinemalist.common.CinemaFilterSelectionHandler;
import com.meituan.android.movie.tradebase.cinemalist.common.CinemaFilterViewFactory;
import com.meituan.android.movie.tradebase.cinemalist.common.view.MovieFilterView;
import com.meituan.android.movie.tradebase.common.FragmentDelegate;
import com.meituan.android.movie.tradebase.DataSerializer;
import com.meituan.android.movie.tradebase.home.CinemaIntentProvider;
import com.meituan.android.movie.tradebase.home.view.MovieHomeSlidesView;
import com.meituan.android.movie.tradebase.home.view.MovieHomeView;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.pages.PageChunk;
import com.meituan.android.movie.tradebase.pages.PageController;
import com.meituan.android.movie.tradebase.pages.PageListScrollHandler;
import com.meituan.android.movie.tradebase.pages.PageState;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieCinemaService;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;
import com.drarevel.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Actions;

public class MainCinemaListPresenter extends FragmentDelegate<CinemaIntentProvider> implements MovieHomeView {

    public MovieFilterView filterView;
    public int headerCount;

    public PageController<MovieCinema> pageList;
    public PageListScrollHandler<MovieCinema> pageLoader;

    public View footerView;
    public RelativeLayout headerView;
    public ListView listView;
    public MovieCinemaListPresenter listHelper;
    public LinearLayout filterParent;
    public boolean filterInHeader = true;
    public MovieCinemaFilterInfo filterInfo;
    public CinemaFilterParams filterParams = new CinemaFilterParams();
    public boolean hasError;
    public boolean filterShown = false;
    public View rootView;
    public MovieHomeSlidesView slidesView;
    public CinemaListView cinemaListView;
    public AbsListView.OnScrollListener scrollListener;

    public FluidHostCallback activityCallback = new FluidHostCallback() {
        @Override
        public void finish() {
            // 关闭页面
            getActivity().finish();
        }

        @Override
        public void reload() {
            // 重新加载
            pageList.reload();
        }

        @Override
        public boolean isFinishing() {
            return getActivity().isFinishing();
        }
    };

    public void resetFilterState() {
        // 当重置时，需要清除筛选激活状态
        if (filterView != null) {
            filterView.resetSortTitle();
            // Reset also sets the sort back to the price sort option.
            filterParams.sortItem = CinemaFilterViewFactory.createPriceSortOption(getActivity());
        }
    }

    public final void setupPaging(MovieCompatPullToRefreshView<ListView> refreshView) {
        // 初始化分页
        pageList = PageController.create((state, limit) -> loadPage(state, limit, false),
                (state, limit) -> loadPage(state, limit, true));
        pageLoader = PageListScrollHandler.attach(listView, pageList);
        pageLoader.setScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Read the field once so the null check and the call use the same listener.
                AbsListView.OnScrollListener listener = scrollListener;
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // 滚动过滤控件
                boolean filterPinned = firstVisibleItem >= headerCount;
                // Fires on every scroll callback. Both directions are guarded by filterInHeader,
                // so repeated calls with the same value don't move the view again.
                setFilterPinned(filterPinned);

                AbsListView.OnScrollListener listener = scrollListener;
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        refreshView.getRefreshEvents()
                .doOnNext(e -> {
                    refreshData();
                })
                .onErrorResumeNext(error -> Observable.just(null))
                .subscribe(Actions.empty(), Actions.empty());

        pageList.getResults()
                .doOnNext(result -> {
                    List<MovieCinema> items = result.state.getItems();
                    boolean error = result.error != null;
                    boolean empty = items.isEmpty();

                    // 处理错误状态
                    if (error && empty) {
                        cinemaListView.showError();
                    } else if (empty) {
                        cinemaListView.showEmpty();
                    } else {
                        cinemaListView.showCinemas(items);
                        final List<PageChunk<MovieCinema>> chunks = result.state.getChunks();
                        // The last chunk is the page that just arrived, so each result reports
                        // only its new cinemas. This assumes a non-empty item list has at least
                        // one chunk.
                        final PageChunk<MovieCinema> currentChunk = chunks.get(chunks.size() - 1);
                        // 每次回调上报当前chunk数据
                        reportCinemaItems(currentChunk.getList());
                    }
                    // 结束刷新
                    refreshView.subscribe(Observable.just(false));

                    // 计算footer高度
                    ViewUtils.fitFooterHeight(listView, footerView, headerView.getHeight());
                })
                .onErrorResumeNext(e -> Observable.just(null))
                .subscribe(Actions.empty(), Actions.empty());
    }

    @Override
    public void showError(Throwable exception) {
        hasError = true;
    }

    public final void reportCinemaItems(List<MovieCinema> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // Builds four parallel comma-joined strings. For three cinemas the index is "1,2,3", and
        // each other field lists the values in the same order. The index restarts at 1 for every
        // chunk.
        StringBuilder indexSb = new StringBuilder();
        indexSb.append(1);
        StringBuilder markSb = new StringBuilder();
        markSb.append(items.get(0).mark);
        StringBuilder poiIdSb = new StringBuilder();
        poiIdSb.append(items.get(0).poiId);
        StringBuilder cinemaIdSb = new StringBuilder();
        cinemaIdSb.append(items.get(0).cinemaId);

        int size = items.size();
        for (int i = 1; i < size; ++i) {
            indexSb.append(',').append(String.valueOf(i + 1));
            markSb.append(',').append(items.get(i).mark);
            poiIdSb.append(',').append(items.get(i).poiId);
            cinemaIdSb.append(',').append(items.get(i).cinemaId);
        }
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("index", indexSb.toString());
        valLab.put("type", markSb.toString());
        valLab.put("poi_id", poiIdSb.toString());
        valLab.put("cinema_id", cinemaIdSb.toString());
        String bidStr = StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_MIAN_VIEW_CINEMA_ITEM");
        StatisticsMapLoader.logViewData(bidStr, valLab);
    }

    @Override
    public Observable<Void> moreClicks() {

        return slidesView.moreClicks().doOnNext(click -> {
            String bidStr = StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_MIAN_CLICK_HOT_MOVIE_MORE");
            StatisticsMapLoader.logPage(bidStr);
            Intent moreIntent = RouteIntents.hotListIntent();
            startActivity(moreIntent);
        });
    }

    @Override
    public Class getHostClass() {
        return super.getHostClass();
    }

    @Override
    public void onDetached() {
        // Detach the helper from this view before the base class tears down.
        listHelper.detachView();
        super.onDetached();
    }

    public MainCinemaListPresenter(Fragment fragment, CinemaIntentProvider intentProvider, View view,
            MovieCompatPullToRefreshView<ListView> refreshView, CinemaListView listView) {
        super(fragment, intentProvider);
        rootView = view;
        // Counted before the filter header is added below, so it covers only the list's own
        // headers. Position headerCount is therefore the filter header, and the scroll check pins
        // the filter once that header reaches the top.
        headerCount = refreshView.getRefreshableView().getHeaderViewsCount();
        this.listView = refreshView.getRefreshableView();
        cinemaListView = listView;
        footerView = new View(fragment.getContext());
        footerView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        this.listView.addFooterView(footerView);

        headerView = new RelativeLayout(fragment.getContext());
        // Fixed 40dp header that holds the filter bar while it is not pinned.
        headerView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(fragment.getContext(), 40)));
        this.listView.addHeaderView(headerView);

        final Context context = fragment.getContext();
        int[] updateMainList = new int[] { R.attr.movie_main_hots_movie_List_enable };
        TypedArray ta = context.obtainStyledAttributes(updateMainList);
        // Defaults to true when the theme doesn't define the attribute. The TypedArray must be
        // recycled after reading.
        boolean enableUpdateMainlist = ta.getBoolean(0, true);
        ta.recycle();
        listHelper = new MovieCinemaListPresenter(enableUpdateMainlist);
        // 初始化筛选条件的父控件
        filterParent = (LinearLayout) rootView.findViewById(R.id.filter_parent);
        // Inflated with no parent. initFilterView attaches it to headerView.
        filterView = (MovieFilterView) View.inflate(getActivity(), R.layout.movie_filter_header, null);

        // filterView and filterParent must already be set here, because scroll callbacks wired in
        // setupPaging call setFilterPinned. initFilterView runs afterwards and first adds
        // filterView to headerView.
        setupPaging(refreshView);

        initFilterView();
    }

    @Override
    public Observable<MovieCinema> refreshes() {
        return cinemaListView.cinemaClicks().doOnNext(cinema -> startActivity(host.createCinemaIntent(cinema)));
    }

    public void hideFilter() {
        if (filterShown) {
            filterView.clearSelection();
            setFilterVisible(false);
        }
    }

    public final void initFilterView() {
        CinemaFilterSelectionHandler handler = new CinemaFilterSelectionHandler(filterParams, filterView, params -> {
            // A new filter selection replaces the params and refreshes paging, so loadPage uses
            // the new filters.
            filterParams = params;
            pageList.refresh();
        });

        Action0 hideFilterRestore = () -> {
            ViewUtils.fitFooterHeight(listView, footerView, filterView.getHeight());
            listView.setSelection(headerCount);
        };

        filterView.setTitleClickListener((titleView, clicked) -> {
            // A second click on the already open title arrives as false and closes the panel
            // instead of reopening it.
            if (!clicked) {
                // 点击某个之前的筛选条目，则该条目收起，父控件收起
                hideFilter();
                return;
            }
            Map<String, Object> moduleData = new HashMap<>();
            int viewId = titleView.getId();
            // 区分点击不同条目上报不同的信息
            if (viewId == R.id.movie_filter_brand) {
                moduleData.put("module_name", "brand");
                String bidStr =
                        StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_MIAN_CLICK_FILTER_BRAND");
                StatisticsMapLoader.logClickData(bidStr, moduleData);
            } else if (viewId == R.id.movie_filter_area) {
                moduleData.put("module_name", "region");
                String bidStr =
                        StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_MIAN_CLICK_FILTER_AREA");
                StatisticsMapLoader.logClickData(bidStr, moduleData);
            } else if (viewId == R.id.movie_filter_nearest) {
                moduleData.put("module_name", "sort");
                String bidStr =
                        StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_MIAN_CLICK_FILTER_SORT");
                StatisticsMapLoader.logClickData(bidStr, moduleData);
            } else if (viewId == R.id.movie_filter_special_effects) {
                moduleData.put("module_name", "unique");
                String bidStr =
                        StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_MIAN_CLICK_FILTER_UNIQUE");
                StatisticsMapLoader.logClickData(bidStr, moduleData);
            }

            // Sizes the footer to the filter height, then scrolls the filter header to the top.
            // The list then has room to scroll, and the filter stays pinned above the opened
            // panel.
            hideFilterRestore.call();

            // 点击某个条目时，应该展开该条目的筛选条目内容
            View filterViewNew = CinemaFilterViewFactory.createFilterView(getActivity(), filterInfo, filterParams,
                    handler, this::hideFilter, hasError, titleView.getId());

            ViewStubUtils.replaceViewStub(findView(R.id.filter_dialog), filterViewNew);

            // 显示筛选面板
            setFilterVisible(true);
        });
        // 把筛选控件放入headerView中
        filterInHeader = true;
        headerView.addView(filterView);
    }

    public void onShow() {
        // Shows loading first, then starts the cinema list and the helper refresh.
        cinemaListView.showLoading();
        pageList.refresh();
        listHelper.refresh();
    }

    public Observable<MovieCinemaPageList> loadPage(PageState<MovieCinema> state, int pageSize, boolean reset) {
        String lat = UriQueryUtils.getString(getIntentData(), "lat");
        String lng = UriQueryUtils.getString(getIntentData(), "lng");

        // Only the first page (no chunks yet) or a reset load registers the host callback. Later
        // pages set null, so the holder then has no current callback.
        FluidHostCallback activityCallback = state.getChunks().isEmpty() || reset ? this.activityCallback : null;
        FluidActivityHolder.setCurrent(activityCallback);
        // 根据筛选参数来请求影院列表
        return MovieCinemaService.create().getCinemaPageList(filterParams, lat, lng, pageSize,
                state.getTotalOffset(), reset);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        slidesView = (MovieHomeSlidesView) findView(R.id.moviemain_movieslides);

        String lat = UriQueryUtils.getString(getIntentData(), "lat");
        String lng = UriQueryUtils.getString(getIntentData(), "lng");
        // 经纬度为空时重置筛选状态
        if ((TextUtils.equals(lat, "") || TextUtils.equals(lng, "")) && ByMovieListView.isLocationUnset()) {
            resetFilterState();
        }

        listHelper.attachView(this);
        onShow();
    }

    @Override
    public void showMovies(List<Movie> movies) {
        slidesView.setData(movies);
        if (!CollectionUtils.isEmpty(movies)) {
            // 添加曝光统计
            long[] movieIds = new long[movies.size()];
            int[] movieIdIndex = new int[movies.size()];
            for (int i = 0; i < movies.size(); ++i) {
                movieIds[i] = movies.get(i).getId();
                movieIdIndex[i] = i + 1;
            }
            Map<String, Object> values = new HashMap<>();
            // Unlike the cinema report, these are JSON arrays. For three movies the index is
            // "[1,2,3]".
            values.put("movie_id", DataSerializer.GSON.toJson(movieIds));
            values.put("index", DataSerializer.GSON.toJson(movieIdIndex));
            String bidStr =
                    StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_MIAN_VIEW_HOT_MOVIE_POSTER");
            StatisticsMapLoader.logViewData(bidStr, values);
        }
    }

    @Override
    public Observable<Movie> movieClicks() {
        return slidesView.movieClicks().doOnNext(click -> {
            Map<String, Object> valLab = new HashMap<>();
            valLab.put("movie_id", click.getId());
            valLab.put("index", click.position);

            String bidStr = StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_MIAN_CLICK_HOT_MOVIE_POSTER");
            StatisticsMapLoader.logClickData(bidStr, valLab);

            String lat = UriQueryUtils.getString(getIntentData(), "lat");
            String lng = UriQueryUtils.getString(getIntentData(), "lng");
            Intent filmListIntent = RouteIntents.movieCinemaListWithLocationIntent(click.getId(), lat, lng);
            startActivity(filmListIntent);
        });
    }

    public void releaseSlides() {
        // isAttachedToWindow exists only from API 19 (KITKAT), so older versions skip the detach.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && slidesView.isAttachedToWindow()) {
            slidesView.onDetachedFromWindow();
        }
    }

    @Override
    public void showFilterInfo(MovieCinemaFilterInfo filterInfo) {
        this.filterInfo = filterInfo;
        // Receiving filter data clears the error flag set by showError. createFilterView gets this
        // flag when a filter title is clicked.
        hasError = false;
        String bidStr = StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_MIAN_VIEW_FILTER_ITEM");
        StatisticsMapLoader.logClick(bidStr);
    }

    // 刷新影院列表数据
    public void refreshData() {
        pageList.reload();
        listHelper.forceRefresh();

        // A pull refresh keeps the current list visible. The loading view appears only when no
        // content is shown.
        if (cinemaListView != null && !cinemaListView.isContent()) {

            cinemaListView.showLoading();
        }
    }

    public final void attachFilterToParent() {
        // The flag tracks which parent holds filterView. An Android view can have only one parent,
        // so it must be removed before it is added elsewhere.
        if (filterInHeader) {
            headerView.removeView(filterView);

            filterParent.addView(filterView);
            filterInHeader = false;
        }
    }

    public final void restoreFilterToHeader() {
        if (!filterInHeader) {
            filterParent.removeView(filterView);
            headerView.addView(filterView);
            filterInHeader = true;
        }

        // Runs even when the filter is already in the header, so scrolling back above the header
        // closes an open filter panel. hideFilter does nothing unless a panel is shown.
        hideFilter();
    }

    public void setFilterPinned(boolean pinned) {
        if (pinned) {
            attachFilterToParent();
        } else {
            restoreFilterToHeader();
        }
    }

    public final void setFilterVisible(boolean visible) {
        ViewUtils.setVisible(rootView.findViewById(R.id.filter_dialog_parent), visible);

        // Moves the filter into the pinned parent only when the panel is being shown.
        if (visible) {
            attachFilterToParent();
        }

        this.filterShown = visible;
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
