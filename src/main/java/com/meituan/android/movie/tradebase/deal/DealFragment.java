package com.meituan.android.movie.tradebase.deal;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.ListView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.DataSerializer;
import com.meituan.android.movie.tradebase.deal.bean.MovieCinemaInfoInDealCenter;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealList;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.deal.view.DealListAdapter;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 电影院团购列表 Fragment
 */
public class DealFragment extends ActivityDelegate<Host> implements DealView {

    public DealPresenter presenter;

    public long cinemaId;

    public DealListAdapter adapter;

    /**
     * subject that notifies that refresh is needed
     */
    public PublishSubject<Void> refreshSubject = PublishSubject.create();

    /**
     * subject that notifies that a new adapter has been set
     */
    public PublishSubject<Void> loadMoreSubject = PublishSubject.create();

    public MovieCompatPullToRefreshView refreshLayout;
    public MovieLoadingLayoutBase loadingLayout;

    public ListView listView;

    public MovieDealList dealList;


    public DealFragment(Activity activity) {
        super(activity, null);
    }

    public void requestRefresh() {
        refreshSubject.onNext(null);
    }

    @Override
    public void applyRouteRules(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);
        setContentLayout(R.layout.movie_pulltorefresh_listview_in_loadlayout);

        loadingLayout = (MovieLoadingLayoutBase) findView(R.id.loading_layout);
        // Tapping the error layout reruns the initial load through refreshSubject.
        loadingLayout.setOnErrorLayoutClickListener(v -> requestRefresh());

        ViewStub stub = (ViewStub) findView(R.id.stub_id);
        stub.inflate();

        refreshLayout = (MovieCompatPullToRefreshView) findView(R.id.inflated_id);
        listView = (ListView) refreshLayout.getRefreshableView();

        Uri data = getIntent().getData();
        // Accepts three spellings of the cinema id key and falls back to 0 when none is present.
        cinemaId = UriQueryUtils.getLongFromKeys(data, new String[]{"cinemaId", "cinemaid", "cinema_id"}, 0L);

        presenter = new DealPresenter();
        // attachView subscribes to refreshSubject. It must run before the onNext below, or that
        // PublishSubject emission is lost.
        presenter.attachView(this);

        refreshSubject.onNext(null);
    }

    @Override
    public void showDeals(MovieDealList dealList) {
        // update pull to refresh view
        refreshLayout.subscribe(Observable.just(Boolean.FALSE));
        this.dealList = dealList;
        bindDeals(dealList);
        if (dealList != null) {
            MovieCinemaInfoInDealCenter cinemaInfo = dealList.cinemaInfo;
            if (cinemaInfo != null && !TextUtils.isEmpty(cinemaInfo.cinemaName)) {
                getActivity().setTitle(dealList.cinemaInfo.cinemaName);
            }
        }
    }

    /**
     * 将团单列表绑定到页面上
     * @param dealList 待绑定的团单列表
     */
    public final void bindDeals(MovieDealList dealList) {
        if (isFinishing()) {
            return;
        }

        // A null response and one with neither snack nor goods items both end in loading state 2.
        if (dealList == null || CollectionUtils.isEmpty(getListItems())) {
            if (loadingLayout != null) {
                loadingLayout.setState(2);
            }
            return;
        }

        // adapter must be assigned before loadMoreSubject fires, because refreshes() and
        // getSource() read the field when it emits.
        adapter = new DealListAdapter(activity, getListItems());
        // Each emission subscribes refreshes() and getSource() to the new adapter's click streams.
        loadMoreSubject.onNext(null);

        listView.setAdapter(adapter);

        if (loadingLayout != null) {
            loadingLayout.setState(1);
        }

        // Report Analytics
        Map<String, Object> parameterMap = new HashMap<>();
        // Titles are skipped. With 2 snacks and 1 goods item, index is [1,2,3] and deal_id holds
        // the three ids in list order.
        List<MovieDeal> dealItems = getDealItems();
        final int dealCount = dealItems.size();
        int[] indexes = new int[dealCount];
        long[] ids = new long[dealCount];
        for (int i = 0; i < dealCount; i++) {
            indexes[i] = i+1;
            ids[i] = dealItems.get(i).dealId;
        }
        parameterMap.put("index", DataSerializer.GSON.toJson(indexes));
        parameterMap.put("deal_id", DataSerializer.GSON.toJson(ids));
        String bid = StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_CINEMA_DEAL_LIST_VIEW_DEAL_ITEM");
        StatisticsMapLoader.logClickData(bid, parameterMap);
    }

    @Override
    public Observable<DealPresenter.DealRequest> loadOrders() {
        return refreshSubject
                .doOnNext(n -> {
                    if (loadingLayout != null) {
                        loadingLayout.setState(0);
                    }
                })
                .flatMap(n -> Observable.just(new DealPresenter.DealRequest(cinemaId, false)));
    }

    @Override
    public Observable<MovieDeal> refreshes() {
        return loadMoreSubject
                .flatMap(aVoid -> adapter.refreshes())
                .doOnNext(deal -> {
                    // Logged-in users go straight to payment. Others log in first, and
                    // DealLoginListener resumes the purchase.
                    if (this.isLoggedIn()) {
                        startActivitySafely(RouteIntents.payDealIntent(deal, cinemaId));
                    } else {
                        RouteIntents.loginWithListener(getActivity(), new DealLoginListener(this, deal));
                    }
                });
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Observable<MovieDeal> getSource() {
        return loadMoreSubject
                .flatMap(aVoid -> adapter.getSource())
                .doOnNext(deal -> startActivitySafely(RouteIntents.payDealIntent(deal, cinemaId)));
    }

    /**
     * 截取 Deal 类数据
     * @return 返回列表中所有的团单对象
     */
    public List<MovieDeal> getDealItems() {
        List<Object> listItems = getListItems();
        List<MovieDeal> deals = new ArrayList<>();
        for (Object item : listItems) {
            if (item instanceof MovieDeal) {
                deals.add((MovieDeal) item);
            }
        }
        return deals;
    }

    /**
     * Returns a new list on every call. A null dealList yields an empty one.
     */
    public List<Object> getListItems() {
        if (dealList == null) {
            return new ArrayList<>();
        }
        List<Object> dealItems = new ArrayList<>();
        // Each non-empty section is preceded by a String title, so the list mixes titles with
        // items. 2 snacks and 1 goods item give 5 entries.
        if (!CollectionUtils.isEmpty(dealList.snackList)) {
            String title = CopyWriterStore.getInstance().getFormattedString(R.string.movie_cinema_deals_snack, dealList.snackList.size());
            dealItems.add(title);
            dealItems.addAll(dealList.snackList);
        }

        if (!CollectionUtils.isEmpty(dealList.deriList)) {
            String title = CopyWriterStore.getInstance().getFormattedString(R.string.movie_cinema_deals_around_goods , dealList.deriList.size());
            dealItems.add(title);
            dealItems.addAll(dealList.deriList);
        }

        return dealItems;
    }

    @Override
    public void showRefreshError(Throwable throwable) {
        MovieSnackbarUtils.show(getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_net_error_tips));
        refreshLayout.subscribe(Observable.just(Boolean.FALSE));
    }

    @Override
    public void showLoadError(Throwable throwable) {
        refreshLayout.subscribe(Observable.just(Boolean.FALSE));
        if (loadingLayout != null) {
            loadingLayout.setState(3);
        }
    }

    @Override
    public Observable<DealPresenter.DealRequest> refreshClicks() {
        // Pull-to-refresh requests carry refresh true. DealRequest keeps only cinemaId.
        return refreshLayout.getRefreshEvents()
                .map(aVoid -> new DealPresenter.DealRequest(cinemaId, true));
    }
}
