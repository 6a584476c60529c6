package com.meituan.android.movie.tradebase.deal.indep;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealDetail;
import com.meituan.android.movie.tradebase.deal.indep.view.CinemaListView;
import com.meituan.android.movie.tradebase.deal.indep.view.DealTermsView;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.PhoneUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * View side of MovieDealDetailPresenter for the deal detail screen; it also shows a sticky buy bar
 * once the top image scrolls away.
 */
public class MovieDealDetailPage extends ActivityDelegate<Host> implements DealDetailView, ViewTreeObserver.OnScrollChangedListener {

    public MovieDealBuyBlock buyBlock;
    /**
     * Second buy bar pinned at the top of rootView; visible only while topImage is fully off
     * screen.
     */
    public MovieDealBuyBlock stickyBuyBlock;
    public MovieDealInfoBlock infoBlock;
    public MovieMultiMealBlock mealsBlock;
    public DealTermsView notesBlock;
    public CinemaListView merchantBlock;
    public MovieLoadingLayoutBase loadingLayout;

    public MovieDealDetail dealDetail;
    public MovieDealDetailPresenter presenter;
    public FrameLayout rootView;
    public long cinemaId;
    public long dealId;
    public DealTopImageView topImage;

    /**
     * requestSubject drives loads; mergeSubject feeds requests straight into getSource and skips
     * the click mapping.
     */
    public PublishSubject<MovieDealDetailPresenter.DealRequest> requestSubject = PublishSubject.create();
    public PublishSubject<MovieDealDetailPresenter.DealRequest> mergeSubject = PublishSubject.create();
    public MovieCompatPullToRefreshView refreshLayout;
    public Rect visibleRect = new Rect();

    public MovieDealDetailPage(FragmentActivity activity) {
        super(activity, null);
    }

    public int getTopImageHeight() {
        // Keeps the image at width/1.65; e.g. 1080 px wide gives 1080/1.65 = 654.5, truncated to
        // 654 px.
        return (int) (getResources().getDisplayMetrics().widthPixels / 1.65);
    }

    /**
     * Needs the content layout already inflated, since each stub is looked up and replaced here.
     */
    public final void bindViews() {
        topImage = new DealTopImageView(activity);
        ViewStubUtils.replaceViewStub(findView(R.id.deal_buy_top_image), topImage);
        topImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTopImageHeight()));
        buyBlock = new MovieDealBuyBlock(activity);
        ViewStubUtils.replaceViewStub(findView(R.id.deal_buy_block), buyBlock);
        infoBlock = (MovieDealInfoBlock) findView(R.id.movie_deal_info_block);
        mealsBlock = (MovieMultiMealBlock) findView(R.id.muti_meals_block);

        notesBlock = new DealTermsView(activity);
        ViewStubUtils.replaceViewStub(findView(R.id.buy_notes_block), notesBlock);

        merchantBlock = new CinemaListView(activity);
        ViewStubUtils.replaceViewStub(findView(R.id.merchant_block), merchantBlock);
    }

    /**
     * Reads dealId (required) and cinemaId (optional) from the intent data.
     * @return whether a dealId was present
     */
    public final boolean parseIntentIds() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Any of the three key spellings is accepted; a missing key gives "", which counts
                // as no deal id.
                String idString = UriQueryUtils.getStringFromKeys(uri, new String[]{"dealId", "dealid", "deal_id"}, "");
                if (TextUtils.isEmpty(idString)) {
                    return false;
                }
                try {
                    dealId = Long.parseLong(idString);
                } catch (Exception e) {
                    // A non-numeric id still counts as present; -1 makes resolveDealId fall back
                    // to the loaded deal's id.
                    dealId = -1;
                }
                try {
                    // A missing or unparsable cinema id leaves cinemaId unchanged (0 unless set
                    // before).
                    String cinemaIdString = UriQueryUtils.getStringFromKeys(uri, new String[]{"cinemaId", "cinemaid", "cinema_id"}, "");
                    cinemaId = Long.parseLong(cinemaIdString);
                } catch (Exception e) {
                    // empty ignored
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Needs rootView; dealDetail may still be null here, in which case setData does nothing.
     */
    public void addStickyBuy() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        stickyBuyBlock = new MovieDealBuyBlock(activity);
        // Added after the existing children, so FrameLayout draws it above them.
        rootView.addView(stickyBuyBlock, params);
        stickyBuyBlock.setVisibility(View.GONE);
        stickyBuyBlock.setData(dealDetail);
    }

    public final void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.subscribe(Observable.just(false));
        }
    }

    public final void bindDetail() {
        if (dealDetail == null) {
            return;
        }
        topImage.setData(dealDetail);
        buyBlock.setData(dealDetail);
        stickyBuyBlock.setData(dealDetail);
        infoBlock.setData(dealDetail);
        // Menus, terms and cinemas are bound only when the nested deal is present.
        if (dealDetail.dealDetail != null) {
            mealsBlock.setData(dealDetail.dealDetail.menus);
        }
        if (dealDetail.dealDetail != null) {
            notesBlock.setData(dealDetail.dealDetail.terms);
            merchantBlock.bindCinemas(cinemaId, dealDetail.cinemaInfoList);
        }
        if (stickyBuyBlock != null) {
            stickyBuyBlock.setData(dealDetail);
        }
    }

    @Override
    public Observable<List<MovieCinema>> cinemaListStream() {
        return merchantBlock.cinemaListClicks().doOnNext(new Action1<List<MovieCinema>>() {
            @Override
            public void call(List<MovieCinema> movieCinemas) {
                startActivitySafely(RouteIntents.moreMerchantListIntent(movieCinemas));
            }
        });
    }

    @Override
    public Observable<MovieCinema> selectedCinemaStream() {
        return merchantBlock.itemClicks().doOnNext(new Action1<MovieCinema>() {
            @Override
            public void call(MovieCinema movieCinema) {
                startActivitySafely(RouteIntents.poiCinemaIntent(movieCinema.cinemaId));
            }
        });
    }

    @Override
    public void applyRouteRules(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);

        // Without a deal id nothing is inflated, no presenter is attached and no request is sent.
        if (!parseIntentIds()) {
            return;
        }

        // A restored detail is carried in the first request, and loadDetail shows it without
        // fetching; the restored cinemaId overrides the one from the intent.
        if (savedInstanceState != null) {
            dealDetail = (MovieDealDetail) savedInstanceState.getSerializable("movie_deal");
            cinemaId = savedInstanceState.getLong("cinemaId");
        }
        setContentLayout(R.layout.movie_layout_dealdetail_parent);

        loadingLayout = (MovieLoadingLayoutBase) findView(R.id.loading_layout);
        ((ViewStub) findView(R.id.stub_id)).inflate();
        refreshLayout = (MovieCompatPullToRefreshView) findView(R.id.inflated_id);
        NestedScrollView content = (NestedScrollView) refreshLayout.getRefreshableView();
        rootView = (FrameLayout) findView(R.id.root_view);
        View.inflate(getActivity(), R.layout.movie_activity_deal_detail, content);
        // Both buy bars and the block views must exist before attachView, because it subscribes to
        // their click streams.
        addStickyBuy();
        bindViews();

        presenter = new MovieDealDetailPresenter();
        // attachView subscribes to loadOrders; requestSubject does not replay, so the request
        // below must be emitted after this.
        presenter.attachView(this);

        loadingLayout.setOnErrorLayoutClickListener(new MovieLoadingLayoutBase.OnErrorLayoutClickListener() {
            @Override
            public void onClick(MovieLoadingLayoutBase obj) {
                requestSubject.onNext(buildRequestParams());
            }
        });

        requestSubject.onNext(buildRequestParams());
        // Registered last, so onScrollChanged never runs before topImage and stickyBuyBlock exist.
        refreshLayout.getRefreshableView().getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public Observable<MovieCinema> phoneCallStream() {
        return merchantBlock.callClicks().doOnNext(new Action1<MovieCinema>() {
            @Override
            public void call(MovieCinema movieCinema) {
                PhoneUtils.dial(getActivity(), movieCinema.tel);
            }
        });
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putSerializable("movie_deal", dealDetail);
        // The long is boxed to a Long; getLong reads it back on restore.
        outState.putSerializable("cinemaId", cinemaId);
    }

    /**
     * Emits load requests, showing the loading state for each.
     */
    @Override
    public Observable<MovieDealDetailPresenter.DealRequest> loadOrders() {
        return requestSubject.doOnNext(new Action1<MovieDealDetailPresenter.DealRequest>() {
            @Override
            public void call(MovieDealDetailPresenter.DealRequest dealRequestParams) {
                // 0 is the loading state.
                loadingLayout.setState(0);//加载中
            }
        });
    }

    @Override
    public void onScrollChanged() {
        // Returns false once no part of the image is on screen.
        boolean isVisible = topImage.getGlobalVisibleRect(visibleRect);
        ViewUtils.setVisible(stickyBuyBlock, !isVisible);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * subscribe buy button
     */
    @Override
    public Observable<MovieDealDetailPresenter.DealRequest> getSource() {
        // A click on either bar becomes a request built from the current state. Logging and
        // navigation run in doOnNext, so they happen only while the presenter is subscribed.
        return stickyBuyBlock.getSource().mergeWith(buyBlock.getSource())
                .map(new Func1<MovieDeal, MovieDealDetailPresenter.DealRequest>() {
                    @Override
                    public MovieDealDetailPresenter.DealRequest call(MovieDeal requestParams) {
                        return buildRequestParams();
                    }
                })
                .mergeWith(mergeSubject)
                .doOnNext(new Action1<MovieDealDetailPresenter.DealRequest>() {
                    @Override
                    public void call(MovieDealDetailPresenter.DealRequest requestParams) {
                        StatisticsMapLoader.logPage(StatisticsMapLoader.getBid(getContext(), "BID_DEAL_ORDER_DETAIL_CLICK_BUY_BTN"));
                        // requestParams.deal is null if no detail has loaded yet.
                        startActivitySafely(RouteIntents.payDealIntent(requestParams.deal, cinemaId));
                    }
                });
    }

    @NonNull
    public final MovieDealDetailPresenter.DealRequest buildRequestParams() {
        MovieDealDetailPresenter.DealRequest deal = new MovieDealDetailPresenter.DealRequest();
        deal.detail = dealDetail;
        deal.deal = dealDetail != null ? dealDetail.dealDetail : null;
        deal.cinemaId = cinemaId;
        deal.dealId = resolveDealId();
        return deal;
    }

    public final long resolveDealId() {
        // Prefers the id from the intent, then the loaded deal's id, else 0; e.g. dealId -1 with a
        // loaded deal 42 gives 42.
        return dealId > 0 ? dealId : dealDetail == null ? 0 : dealDetail.dealDetail == null ? 0 : dealDetail.dealDetail.dealId;
    }

    @Override
    public void showRefreshError(Throwable e) {
        MovieSnackbarUtils.show(getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_net_error_tips));
        stopRefresh();
    }

    @Override
    public void showDealDetail(MovieDealDetail detail) {
        // The refresh indicator is stopped even when the activity is finishing.
        stopRefresh();
        if (isFinishing()) {
            return;
        }

        // content state
        loadingLayout.setState(1);
        dealDetail = detail;
        // When the nested deal is present, later requests use the loaded id.
        if (detail.dealDetail != null) {
            dealId = detail.dealDetail.dealId;
        }
        bindDetail();
    }

    @Override
    public void showLoadError(Throwable e) {
        if (isFinishing()) {
            return;
        }

        stopRefresh();
        // error state
        loadingLayout.setState(3);
    }

    @Override
    public Observable<MovieDealDetailPresenter.DealRequest> refreshStream() {
        return refreshLayout.getRefreshEvents().map(new Func1<Object, MovieDealDetailPresenter.DealRequest>() {
            @Override
            public MovieDealDetailPresenter.DealRequest call(Object pullRefreshBase) {
                return buildRequestParams();
            }
        });
    }
}
