package com.meituan.android.movie.tradebase.cinemalist.bymovie;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.fluid.core.Fluid;
import com.drarevel.fluid.core.FluidCallback;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieBatchesImageManager;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.bridge.holder.MovieAppContextHolder;
import com.meituan.android.movie.tradebase.cinema.CinemaFilterParams;
import com.meituan.android.movie.tradebase.cinema.CinemaListAdapter;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.MovieCinemaFilterInfo;
import com.meituan.android.movie.tradebase.cinema.MovieShowDateAdapter;
import com.meituan.android.movie.tradebase.cinema.model.MovieShowDate;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.movieinfo.MovieInfoView;
import com.meituan.android.movie.tradebase.cinemalist.common.CinemaFilterSelectionHandler;
import com.meituan.android.movie.tradebase.cinemalist.common.CinemaFilterViewFactory;
import com.meituan.android.movie.tradebase.cinemalist.common.view.MovieFilterView;
import com.meituan.android.movie.tradebase.cinemalist.main.MovieCinemaPageList;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.pages.PageController;
import com.meituan.android.movie.tradebase.pages.PageListScrollHandler;
import com.meituan.android.movie.tradebase.pages.PageState;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieCinemaService;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;
import com.drarevel.utils.CollectionUtils;
import com.sankuai.meituan.android.ui.widget.ToastWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * Cinema list for one movie: a movie header, then a date strip and filter bar that move between
 * the list header and a pinned container while scrolling, then pages of cinemas.
 */
public class ByMovieListView extends ActivityDelegate<ByMovieContract>
        implements MovieCinemaListView, MovieShowDateAdapter.CinemaDateSelectListener {
    public final CinemaFilterParams filterParams = new CinemaFilterParams();
    public PublishSubject<Long> retrySubject = PublishSubject.create();
    public PublishSubject<Long> reloadSubject = PublishSubject.create();
    public long movieId;

    public MovieBatchesImageManager imageManager;

    public boolean filterDialogShown = false;
    public boolean filterInHeader = true;
    public MovieCinemaListPresenter cinemaLoader;
    public PageListScrollHandler<MovieCinema> pageLoader;
    public PageController<MovieCinema> pageController;
    public boolean headerMovieEnabled = true;
    public boolean loadFailed;
    public AbsListView.OnScrollListener scrollListener;

    /**
     * 影院列表，包含header和footer两部分
     */
    public MovieCompatPullToRefreshView pullToRefreshView;

    /**
     * header view
     */
    public FrameLayout headerContainer;

    /**
     * 影院列表
     */
    public CinemaListAdapter cinemaAdapter;

    /**
     * 解决上下拉没有内容时，筛选固定不住的问题
     */
    public View footerView;
    /**
     * 最终被pin的view
     */
    public View pinnedContainer;
    public LinearLayout stickyFilterParent;
    public LinearLayout filterHeaderContainer;

    /**
     * 文字+日期选择
     */
    public View dateHeaderView;
    public RecyclerView dateRecyclerView;
    public MovieShowDateAdapter dateAdapter;

    /**
     * 筛选选择view
     */
    public MovieFilterView filterView;

    /**
     * loading+断网view
     */
    public MovieLoadingLayoutBase loadingLayout;
    public String showDate;

    public MovieCinemaFilterInfo filterInfo;

    public final RequestParams requestParams = new RequestParams();
    public Movie movie;

    public ByMovieListView(Activity activity, ByMovieContract host) {
        super(activity, host);
        cinemaLoader = new MovieCinemaListPresenter();
        // Until a filter selection replaces it, the request shares this filterParams instance, so
        // changes to filterParams reach the request directly.
        requestParams.filter = filterParams;

        // The theme attribute can turn off the movie header; if it is absent, the header is shown.
        TypedArray typedArray = activity.obtainStyledAttributes(new int[]{R.attr.movie_cinema_list_header_movie_enable});
        headerMovieEnabled = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    /**
     * True when the located city differs from the selected city, when neither city id is positive,
     * or when either coordinate is not positive.
     */
    public static boolean isLocationUnset() {
        return MovieAppContextHolder.getAppContext().getLocateCityId() != MovieAppContextHolder.getAppContext().getSelectedCityId()
                || (MovieAppContextHolder.getAppContext().getSelectedCityId() <= 0 && MovieAppContextHolder.getAppContext().getLocateCityId() <= 0)
                || (MovieAppContextHolder.getAppContext().getLat() <= 0.0d)
                || (MovieAppContextHolder.getAppContext().getLng() <= 0.0d);
    }

    @Nullable
    public Movie getMovie() {
        return movie;
    }

    public String getShowDate() {
        return showDate;
    }

    public void dismissFilterDialog() {
        if (filterDialogShown) {
            filterView.clearSelection();
            showFilterDialog(false);
        }
    }

    public final void initPager() {
        // The first loader continues paging; the second is used for fresh loads, which pass
        // fresh=true to the service.
        pageController = PageController.create((state, limit) -> loadCinemaPage(state, limit, false),
                (state, limit) -> loadCinemaPage(state, limit, true));
        pageLoader = PageListScrollHandler.attach(getListView(), pageController);
        pageLoader.setScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // headerViewCount is the row of the date/filter header. For example, if only
                // headerContainer was added before it, the value is 1, and the filter pins once
                // row 1 reaches the top.
                boolean filterPinned = firstVisibleItem >= headerViewCount;
                onFilterPinnedChanged(filterPinned);
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        pageController.getResults().subscribe(snapshot -> {
            List<MovieCinema> dataSet = snapshot.state.getItems();
            boolean hasItems = !dataSet.isEmpty();
            boolean hasError = snapshot.error != null;
            // Errors replace the list only when nothing is loaded; with items present, the items
            // stay and only a snackbar is shown.
            if (hasError && !hasItems) {
                cinemaAdapter.showError();
            } else if (!hasItems) {
                // The no-cinema flag is set only when no filter is selected, so an empty filtered
                // result is shown as a plain empty state.
                boolean cinemaEmpty = CollectionUtils.isEmpty(dataSet) && filterParams.isAllUnselected();
                cinemaAdapter.setNoCinema(cinemaEmpty);
                cinemaAdapter.showEmpty();
            } else if (hasError) {
                MovieSnackbarUtils.showResource(getActivity(), R.string.movie_net_error_tips);
            } else {
                cinemaAdapter.setData(dataSet);
                // This branch runs only with items present. Only the newest chunk, the page just
                // loaded, is tracked, so earlier pages are not logged twice.
                MovieCinemaListPresenter.trackCinemaListView(getActivity(), snapshot.state.getChunks().get(snapshot.state.getChunks().size() - 1).getList());
                MovieCinemaListPresenter.trackCinemasView(getActivity(),
                        snapshot.state.getChunks().get(snapshot.state.getChunks().size() - 1).getList(), showDate, movieId);
            }
            stopRefreshing();
            // The footer is refit after every result so the filter can still be scrolled to the
            // top when the list is short.
            ViewUtils.fitFooterHeight(getListView(), footerView, filterHeaderContainer.getHeight());
        }, Actions.empty());
        cinemaAdapter.showLoading();
    }

    @Override
    public void showMovieDatesError(Throwable e) {
        loadingLayout.setState(3);
        stopRefreshing();
    }

    public void initViews() {
        setContentLayout(R.layout.movie_compat_movie_cinema_list_layout);
        loadingLayout = (MovieLoadingLayoutBase) findView(R.id.loading_layout);
        // Retrying restarts from the intent arguments, so the movie id is read again.
        loadingLayout.setOnErrorLayoutClickListener(base -> {
            loadingLayout.setState(0);
            loadMovieIdFromArgs();
        });

        ViewStub stubView = (ViewStub) findView(R.id.stub_id);
        stubView.inflate();
        pullToRefreshView = (MovieCompatPullToRefreshView) findView(R.id.inflated_id);
        ListView listView = (ListView) pullToRefreshView.getRefreshableView();
        listView.setDivider(null);
        listView.setDividerHeight(0);

        headerContainer = new FrameLayout(getActivity());
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(headerContainer);

        imageManager = ProviderLoader.load(ApplicationContextHolder.getAppContext(), MovieBatchesImageManager.class);
        cinemaAdapter = new CinemaListAdapter(getActivity(), imageManager);
        listView.setAdapter(cinemaAdapter);

        footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(footerView);
        cinemaAdapter = new CinemaListAdapter(getActivity(), imageManager);
        listView.setAdapter(cinemaAdapter);

        // 准备好，等滑到吸顶时移入
        pinnedContainer = findView(R.id.pinned_container);
        stickyFilterParent = pinnedContainer.findViewById(R.id.filter_and_dates_parent);
        LinearLayout headerDatesFilterContainer = (LinearLayout) View.inflate(getActivity(), R.layout.movie_dates_and_filter_header_container, null);
        // This is read before the date/filter header is added, so it equals that header's row
        // position.
        headerViewCount = listView.getHeaderViewsCount();
        listView.addHeaderView(headerDatesFilterContainer);

        // 在headerView时，挂在header里
        filterHeaderContainer = headerDatesFilterContainer.findViewById(R.id.header_dates_filter_container);
        // The footer is fitted first; without it, a short list could not scroll the filter header
        // to the top.
        scrollToHeaderAction = () -> {
            ViewUtils.fitFooterHeight(listView, footerView, filterHeaderContainer.getHeight());
            listView.setSelection(headerViewCount);
        };

        // date
        dateAdapter = new MovieShowDateAdapter(new ArrayList<>(), getActivity());
        dateAdapter.setOnDateSelectListener(this);
        dateHeaderView = View.inflate(getActivity(), R.layout.movie_dates_and_filter_header, null);
        dateRecyclerView = dateHeaderView.findViewById(R.id.show_days);
        dateRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        dateRecyclerView.setHasFixedSize(true);
        dateRecyclerView.setAdapter(dateAdapter);

        // 筛选bar
        filterView = dateHeaderView.findViewById(R.id.filter_view);
        filterView.setTimeRangeVisible(true);
        CinemaFilterSelectionHandler handler = new CinemaFilterSelectionHandler(
                filterParams,
                filterView,
                selection -> {
                    // A selection replaces the request filter with the selected object and reloads
                    // from the first page.
                    requestParams.filter = selection;
                    pageController.refresh();
                }
        );
        filterView.setTitleClickListener((titleView, checked) -> {
            if (!checked) {
                dismissFilterDialog();
                return;
            }
            // The filter header is scrolled to the top before the dialog opens, so the dialog sits
            // under the pinned bar.
            scrollToHeaderAction.call();
            View dialogView = CinemaFilterViewFactory.createFilterView(activity,
                    filterInfo, filterParams, handler, this::dismissFilterDialog, loadFailed,
                    titleView.getId());
            // A new dialog view is built and swapped in on each open, using the latest filterInfo
            // and loadFailed values.
            ViewStubUtils.replaceViewStub(ByMovieListView.super.findView(R.id.filter_dialog), dialogView);
            showFilterDialog(true);
            MovieCinemaListPresenter.trackFilterClick(getActivity(), titleView.getId());
        });

        // 最后再移入 headerView
        filterInHeader = true;
        // The date/filter view starts inside the list header, which matches filterInHeader = true.
        filterHeaderContainer.addView(dateHeaderView);

        pullToRefreshView.getRefreshEvents().subscribe(o -> refreshData(), throwable -> Log.e("page", "refresh error"));

        // 选中了一个日期
        cinemaAdapter.dateSelections().subscribe(dateAdapter::selectDate, Actions.empty());
        // movie is null until showMovie runs.
        cinemaAdapter.seatClicks().subscribe(seatData -> startActivitySafely(RouteIntents.selectSeatIntent(
                seatData.show.seqNo, showDate, seatData.cinema.cinemaId
        ).putExtra("movie", movie)), Actions.empty());

        initPager();
    }

    public final void loadMovieIdFromArgs() {
        movieId = UriQueryUtils.getLongFromKeys(getIntentData(), new String[]{
                "movieId", "movie_id", "movieid"
        }, 0L);

        // With inner=0 or missing, the id goes through reloadSubject and the host transformer; any
        // other value loads cinemas directly.
        if (UriQueryUtils.getInt(getIntentData(), "inner", 0) == 0) {
            reloadSubject.onNext(movieId);
        } else {
            loadCinemasByMovie(movieId);
        }
    }

    public final void loadCinemasByMovie(long movieId) {
        requestParams.movieId = movieId;
        retrySubject.onNext(movieId);

        cinemaLoader.loadMovieDates(movieId, true);
    }

    public void onFilterPinnedChanged(boolean pinned) {
        if (pinned) {
            moveFilterToPinned();
        } else {
            restoreFilterHeader();
        }
    }

    public MovieCompatPullToRefreshView getPullToRefreshView() {
        return pullToRefreshView;
    }

    public ListView getListView() {
        return (ListView) getPullToRefreshView().getRefreshableView();
    }

    public void stopRefreshing() {
        getPullToRefreshView().subscribe(Observable.just(false));
    }

    public void refreshData() {
        // Loading is shown only when no content is displayed, so a pull-to-refresh keeps the
        // current list visible.
        if (cinemaAdapter != null && !cinemaAdapter.isContent()) {
            cinemaAdapter.showLoading();
        }

        cinemaLoader.loadMovieDetail(movieId, true);
        // 这里加载日期，加载完成以后，会加载影院列表
        cinemaLoader.loadMovieDates(movieId, true);
    }

    public final void restoreFilterHeader() {
        // The flag keeps dateHeaderView from being added to a second parent; Android throws
        // IllegalStateException when a view is added while it still has one.
        if (!filterInHeader) {
            stickyFilterParent.removeView(dateHeaderView);
            filterHeaderContainer.addView(dateHeaderView);
            filterInHeader = true;
        }
        dismissFilterDialog();
    }

    public void refreshFilterView() {
        if (filterView != null) {
            filterView.resetSortTitle();
            filterParams.sortItem = CinemaFilterViewFactory.createPriceSortOption(activity);
        }
    }

    public final void moveFilterToPinned() {
        if (filterInHeader) {
            filterHeaderContainer.removeView(dateHeaderView);
            stickyFilterParent.addView(dateHeaderView);
            filterInHeader = false;
        }
    }

    @Override
    public Observable<Long> reloadEvents() {
        // Each reload request first switches the loading layout to state 0.
        return reloadSubject.doOnNext(aLong -> loadingLayout.setState(0))
                .compose(host.createTransformer());
    }

    @Override
    public void applyRouteRules(Bundle data) {
        super.applyRouteRules(data);

        initViews();
        cinemaLoader.attachView(this);
        loadMovieIdFromArgs();

        // 定位不可用或定位城市与所选城市不同时，刷新筛选
        if (isLocationUnset()) {
            refreshFilterView();
        }
    }

    @Override
    public void showMovie(Movie movie) {
        this.movie = movie;
        // The movie is stored before this check, so seat clicks still get it when the header is
        // disabled.
        if (!headerMovieEnabled) {
            return;
        }
        MovieInfoView movieInfoView = MovieInfoView.create(getActivity(), movie);
        movieInfoView.setLoginAction(() -> addLoginListener(newState -> {
            // Only login state 1 triggers a reload.
            if (newState == 1) {
                refreshData();
            }
        }));
        // Old header content is cleared so that repeated calls replace the movie info instead of
        // stacking it.
        headerContainer.removeAllViews();
        headerContainer.addView(movieInfoView);
    }

    /**
     * Returns the position of showDate in dates, or 0 when showDate is empty or not found, so a
     * missing date falls back to the first day.
     */
    public final int findSelectedDateIndex(List<MovieShowDate> dates) {
        int index = 0;
        if (!TextUtils.isEmpty(showDate)) {
            for (int i = 0; i < dates.size(); i++) {
                MovieShowDate date = dates.get(i);
                if (TextUtils.equals(showDate, date.date)) {
                    return i;
                }
            }
        }
        return index;
    }

    @Override
    public void showMovieDates(List<MovieShowDate> movieShowDates) {
        boolean datesEmpty = CollectionUtils.isEmpty(movieShowDates);
        stopRefreshing();
        // With no dates there is nothing to request: the list is cleared, the toolbar is hidden
        // and a toast is shown.
        if (datesEmpty) {
            // 切换到内容隐藏界面
            loadingLayout.setState(1);
            cinemaAdapter.setData(new ArrayList<>());
            pageController.reset();
            // 隐藏工具栏
            filterHeaderContainer.setVisibility(View.GONE);
            cinemaAdapter.showContent();
            new ToastWidget(getActivity(), "当前城市暂无排片", -1)
                    .show();
            return;
        }
        // 展示工具栏
        filterHeaderContainer.setVisibility(View.VISIBLE);

        int selectedDateIndex = findSelectedDateIndex(movieShowDates);
        // The index is always valid here because the list is non-empty and the fallback is 0.
        showDate = movieShowDates.get(selectedDateIndex).date;
        cinemaAdapter.setShowDate(showDate);

        dateAdapter.setDates(movieShowDates, selectedDateIndex);

        // 日期列表曝光埋点
        String bid = StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_CINEMA_VIEW_MOIVE_DATE_LIST");
        HashMap<String, Object> data = new HashMap<>();
        // The index is logged 1-based: the first date is logged as 1.
        data.put("index", selectedDateIndex + 1);
        data.put("show_date", movieShowDates.get(selectedDateIndex).date);
        StatisticsMapLoader.logClickData(bid, data);

        //影院列表请求日期筛选
        requestParams.showDate = showDate;

        pageController.reload();

        cinemaLoader.loadCinemaFilter(movieId, showDate, false);
        loadingLayout.setState(1);
        cinemaAdapter.setShowDates(movieShowDates);
    }

    @Override
    public Observable<Long> loadOrders() {
        return retrySubject.doOnNext(aLong -> loadingLayout.setState(0))
                .doOnNext(aLong -> Fluid.setCurrent(refreshListener));
    }

    @Override
    public Observable<MovieCinema> refreshes() {
        return cinemaAdapter.cinemaClicks()
                .doOnNext(cinema -> {
                    int hallTypeId = -1;
                    int showTypeId = -1;
                    // -1 is sent when there is no filter or when that type is not selected.
                    if (requestParams.filter != null) {
                        hallTypeId = requestParams.filter.hallType != null ? requestParams.filter.hallType.id : -1;
                        showTypeId = requestParams.filter.showType != null ? requestParams.filter.showType.id : -1;
                    }

                    Intent intent = host.createCinemaIntent(cinema, movieId, getShowDate());
                    intent.putExtra("hallTypeId", hallTypeId);
                    intent.putExtra("showTypeId", showTypeId);
                    startActivitySafely(intent);
                });
    }

    public FluidCallback refreshListener = new FluidCallback() {
        @Override
        public void onFinish() {
            ByMovieListView.this.finish();
        }

        @Override
        public void onRefresh() {
            refreshData();
        }

        @Override
        public boolean isFinishing() {
            return getActivity().isFinishing();
        }
    };

    @Override
    public void onDestroy() {
        cinemaLoader.detachView();
        if (pageController != null) {
            pageController.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void showMovieIdError(Throwable e) {
        showMovieDatesError(e);
    }

    @Override
    public void showMovieDetailError(Throwable e) {
        // do nothing;
    }

    private boolean reloadOnResume;

    @Override
    public void onPause() {
        super.onPause();
        reloadOnResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            cinemaLoader.loadMovieDates(movieId, true);
        }
    }

    @Override
    public void onDateSelected(String showDate, int position) {
        // The request date is updated before refresh so that the new pages use the clicked date.
        this.showDate = showDate;
        cinemaAdapter.setShowDate(showDate);

        // 日期筛选
        requestParams.showDate = showDate;
        pageController.refresh();
        scrollToHeaderAction.call();
        dismissFilterDialog();

        cinemaLoader.loadCinemaFilter(movieId, this.showDate, false);

        // 日期点击埋点
        String bid = StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_CINEMA_CLICK_MOIVE_DATE_LIST");
        HashMap<String, Object> data = new HashMap<>();
        data.put("index", position + 1);
        data.put("show_date", showDate);
        StatisticsMapLoader.logEventData(bid, data);
    }

    /**
     * lat and lng are read from the intent on every page; the offset is the total number of items
     * already loaded.
     */
    public Observable<MovieCinemaPageList> loadCinemaPage(PageState<MovieCinema> state, int limit, boolean fresh) {
        requestParams.lat = UriQueryUtils.getString(getIntentData(), "lat");
        requestParams.lng = UriQueryUtils.getString(getIntentData(), "lng");

        // The refresh listener is cleared only when loading more pages onto an existing list;
        // first and fresh loads register it.
        Fluid.setCurrent(!state.getChunks().isEmpty() && !fresh ? null : refreshListener);
        return MovieCinemaService.create()
                .getCinemaPageListByMovie(requestParams, limit,
                state.getTotalOffset(), fresh);
    }

    @Override
    public void setMovieId(long movieId) {
        this.movieId = movieId;
        // Setting the id also starts loading dates and cinemas for it.
        loadCinemasByMovie(movieId);
    }

    @Override
    public void showCinemaFilter(MovieCinemaFilterInfo filter) {
        this.filterInfo = filter;
        // A successful load clears the failure flag that the filter dialog receives.
        this.loadFailed = false;

        String bid = StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_CINEMA_VIEW_FILTER_VIEW");
        StatisticsMapLoader.logClick(bid);
    }

    @Override
    public void showCinemaFilterError(Throwable e) {
        loadFailed = true;
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public Action0 scrollToHeaderAction;
    public int headerViewCount;

    /**
     * The dialog lives in pinnedContainer, so the filter bar is moved there when the dialog is
     * shown.
     */
    public final void showFilterDialog(boolean show) {
        View dialogParent = pinnedContainer.findViewById(R.id.filter_dialog_parent);
        ViewUtils.setVisible(dialogParent, show);
        if (show) {
            moveFilterToPinned();
        }
        filterDialogShown = show;
    }
}
