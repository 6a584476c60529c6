package com.meituan.android.movie.tradebase.dealorder.indep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderPageInfo;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderSubmitResult;
import com.meituan.android.movie.tradebase.deal.indep.view.CinemaListView;
import com.meituan.android.movie.tradebase.deal.indep.view.CouponListView;
import com.meituan.android.movie.tradebase.deal.indep.view.CouponGenerateFailedView;
import com.meituan.android.movie.tradebase.deal.indep.view.CouponGeneratingView;
import com.meituan.android.movie.tradebase.deal.indep.view.DealOrderHeaderView;
import com.meituan.android.movie.tradebase.deal.indep.view.OrderInfoView;
import com.meituan.android.movie.tradebase.deal.indep.view.NoticeView;
import com.meituan.android.movie.tradebase.deal.indep.view.DealOrderPayView;
import com.meituan.android.movie.tradebase.deal.indep.view.DealTermsView;
import com.meituan.android.movie.tradebase.deal.model.MovieDealOrder;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.PhoneUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Deal order detail screen. Each load builds new section views and pushes them through subjects.
 * The click streams flatMap over those subjects, so the newest views feed the same long-lived
 * subscriptions.
 */
public class DealOrderDetailView extends ActivityDelegate<Host> implements DealOrderView {
    public long orderId;
    public DealOrderPresenter presenter;
    public PublishSubject<CouponGenerateFailedView> couponFailedSubject = PublishSubject.create();
    public PublishSubject<CouponListView> couponSubject = PublishSubject.create();
    public MovieLoadingLayoutBase loadingLayout;
    public PublishSubject<Long> loadSubject = PublishSubject.create();
    public PublishSubject<CinemaListView> merchantSubject = PublishSubject.create();
    public PublishSubject<DealOrderHeaderView> headerSubject = PublishSubject.create();
    public PublishSubject<Long> reloadSubject = PublishSubject.create();
    public PublishSubject<DealOrderPayView> paySubject = PublishSubject.create();
    public int refundStatus;
    public MovieCompatPullToRefreshView refreshView;

    public DealOrderDetailView(FragmentActivity fragmentActivity) {
        super(fragmentActivity, null);
    }

    /**
     * Refund URLs come from both the failed-generation view and the coupon list. The click is
     * logged using the refundStatus stored at the last load: 3 and 1 pick different bids, and any
     * other value logs nothing.
     */
    public Observable<String> clickEvents() {
        return Observable.merge(this.couponFailedSubject.flatMap(CouponGenerateFailedView::refundUrlClicks),
                this.couponSubject.flatMap(CouponListView::refundUrlClicks)).doOnNext(url -> {
            if (this.refundStatus == 3) {
                StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(getContext(), "BID_DEAL_ORDER_DETAIL_CLICK_REFUND_STATUS"));
            } else if (this.refundStatus == 1) {
                StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(getContext(), "BID_DEAL_ORDER_DETAIL_CLICK_REFUND_TIEM"));
            }
        });
    }

    /**
     * retry resubscribes after an error, so one failing handler does not end the stream. Refund
     * pages open with request code 10001 so their return triggers a reload.
     */
    public final void bindSubscriptions() {
        clickEvents().observeOn(AndroidSchedulers.mainThread()).retry()
                .subscribe(url -> startActivityForResultSafely(RouteIntents.intentForUrl(url), 10001));
        callClicks().observeOn(AndroidSchedulers.mainThread()).retry()
                .subscribe(movieCinema -> PhoneUtils.dial(getActivity(), movieCinema.tel));
        itemClicks().observeOn(AndroidSchedulers.mainThread()).retry()
                .subscribe(movieCinema -> startActivitySafely(RouteIntents.poiCinemaIntent(movieCinema.cinemaId)));
        cinemaListClicks().observeOn(AndroidSchedulers.mainThread()).retry()
                .subscribe(list -> startActivitySafely(RouteIntents.moreMerchantListIntent(list)));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 10000 is the payment request code and -1 is RESULT_OK, so only a completed payment
        // starts coupon polling. Any return from 10001 reloads, whatever its result.
        if (i == 10000 && i2 == -1) {
            this.presenter.pollCouponGeneration(this.orderId);
        } else if (i == 10001) {
            this.reloadSubject.onNext(Long.valueOf(this.orderId));
        }
    }

    @Override
    public void onPayError(Throwable th) {
        // A finishing activity's views are left alone. State 3 is the same error state used by
        // onLoadError.
        if (!isFinishing()) {
            this.loadingLayout.setState(3);
            MovieSnackbarUtils.show(this.activity, ErrorUtils.getNetworkErrorMessage(this.activity, th));
        }
    }

    @Override
    public void onPaySubmitted(MovieDealOrderSubmitResult movieDealOrderSubmitResult) {
        // Only a non-null, successful result acts. With paymentInfo it opens payment under code
        // 10000, which onActivityResult handles.
        if (!isFinishing() && null != movieDealOrderSubmitResult && movieDealOrderSubmitResult.success) {
            if (null != movieDealOrderSubmitResult.paymentInfo) {
                RouteIntents.cashier2(getActivity(), movieDealOrderSubmitResult.paymentInfo.tradeNo, movieDealOrderSubmitResult.paymentInfo.payToken, 10000);
            } else {
                this.reloadSubject.onNext(Long.valueOf(this.orderId));
            }
        }
    }

    @Override
    public Observable<Long> loadOrders() {
        return this.loadSubject.doOnNext(id -> {
            // Each load request switches the layout to state 0 before the presenter fetches.
            if (null != this.loadingLayout) {
                this.loadingLayout.setState(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        this.presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Observable<MovieCinema> callClicks() {
        return this.merchantSubject.flatMap(CinemaListView::callClicks);
    }

    @Override
    public Observable<MovieCinema> itemClicks() {
        return this.merchantSubject.flatMap(CinemaListView::itemClicks);
    }

    public Observable<List<MovieCinema>> cinemaListClicks() {
        return this.merchantSubject.flatMap(CinemaListView::cinemaListClicks);
    }

    @Override
    public Observable<MovieDealOrder> payRequests() {
        return this.paySubject.flatMap(DealOrderPayView::payRequests);
    }

    @Override
    public void applyRouteRules(Bundle bundle) {
        // Order matters here. Views must exist before the presenter attaches, because it
        // subscribes to refreshRequests, which reads refreshView. Subscriptions must be bound
        // before the first loadSubject emission, because a PublishSubject does not replay it.
        super.applyRouteRules(bundle);
        setContentLayout(R.layout.movie_pulltorefresh_nestedscrollview_in_loadlayout);
        this.loadingLayout = (MovieLoadingLayoutBase) findView(R.id.loading_layout);
        // Tapping the error layout retries the load with the same order id.
        this.loadingLayout.setOnErrorLayoutClickListener(layout -> this.loadSubject.onNext(Long.valueOf(this.orderId)));
        ((ViewStub) findView(R.id.stub_id)).inflate();
        this.refreshView = (MovieCompatPullToRefreshView) findView(R.id.inflated_id);
        ((NestedScrollView) this.refreshView.getRefreshableView()).addView(getLayoutInflater().inflate(R.layout.movie_activity_deal_order_detail, null));
        // The order id is taken from any of three key spellings on the intent URI and defaults to
        // 0.
        this.orderId = UriQueryUtils.getLongFromKeys(getIntent().getData(), new String[]{"orderId", "orderid", "order_id"}, 0L);
        // The presenter is created before the id check, so onStart finds a non-null presenter even
        // when the screen finishes here.
        this.presenter = new DealOrderPresenter();
        // Without a positive id the screen finishes without attaching the presenter, so no request
        // is made.
        if (this.orderId <= 0) {
            finish();
            return;
        }
        this.presenter.attachView(this);
        bindSubscriptions();
        // A first coupon poll runs 5 seconds after opening, alongside the immediate load below.
        this.presenter.scheduleReload(this.orderId);
        this.loadSubject.onNext(Long.valueOf(this.orderId));
    }

    @Override
    public Observable<Long> refreshClicks() {
        // Pull-to-refresh and reloadSubject both emit the current order id and share the
        // presenter's refresh path.
        return this.refreshView.getRefreshEvents().map(event -> Long.valueOf(this.orderId)).mergeWith(this.reloadSubject);
    }

    @Override
    public void onOrderLoaded(MovieDealOrderPageInfo movieDealOrderPageInfo) {
        // Runs before the finishing check so the refresh indicator stops in every case.
        hideRefreshing();
        if (!isFinishing()) {
            NoticeView noticeView = new NoticeView(this.activity);
            noticeView.setData(movieDealOrderPageInfo.noticeInfo);
            ViewUtils.setChildView(findView(R.id.notice), noticeView);
            DealOrderHeaderView headerView = new DealOrderHeaderView(this.activity);
            headerView.setData(movieDealOrderPageInfo);
            this.headerSubject.onNext(headerView);
            ViewUtils.setChildView(findView(R.id.deal_order_header), headerView);
            bindCouponState(movieDealOrderPageInfo.order);
            DealOrderPayView payView = new DealOrderPayView(this.activity);
            // Stored for the refund-click logging in clickEvents.
            this.refundStatus = movieDealOrderPageInfo.order.refundStatus;
            payView.setData(movieDealOrderPageInfo.order);
            this.paySubject.onNext(payView);
            ViewUtils.setChildView(findView(R.id.deal_order_pay), payView);
            CouponListView couponListView = new CouponListView(this.activity);
            couponListView.setData(movieDealOrderPageInfo);
            this.couponSubject.onNext(couponListView);
            ViewUtils.setChildView(findView(R.id.deal_order_coupon), couponListView);
            DealTermsView termsView = new DealTermsView(this.activity);
            termsView.setData(movieDealOrderPageInfo.terms);
            ViewUtils.setChildView(findView(R.id.deal_order_terms), termsView);
            OrderInfoView orderInfoView = new OrderInfoView(this.activity);
            orderInfoView.setData(movieDealOrderPageInfo.order);
            ViewUtils.setChildView(findView(R.id.deal_order_info), orderInfoView);
            CinemaListView cinemaListView = new CinemaListView(this.activity);
            // Pushed before setData so the phone and cinema streams are already subscribed when
            // the data is bound.
            this.merchantSubject.onNext(cinemaListView);
            cinemaListView.setData(movieDealOrderPageInfo.cinemas);
            ViewUtils.setChildView(findView(R.id.deal_order_merchant), cinemaListView);
            // State 1 shows the loaded content.
            this.loadingLayout.setState(1);
        }
    }

    @Override
    public void onLoadError(Throwable th) {
        hideRefreshing();
        if (!isFinishing()) {
            this.loadingLayout.setState(3);
        }
    }

    public final void hideRefreshing() {
        if (null != this.refreshView) {
            // Emitting false stops the pull-to-refresh indicator. The null check covers calls
            // before applyRouteRules has set refreshView.
            this.refreshView.subscribe(Observable.just(false));
        }
    }

    @Override
    public void onRefreshError(Throwable th) {
        // Unlike onLoadError, this keeps the current content and only shows a snackbar.
        hideRefreshing();
        MovieSnackbarUtils.show(getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_net_error_tips));
    }

    public final void bindCouponState(MovieDealOrder movieDealOrder) {
        // The state section appears only for a paid order whose coupon has not yet been generated;
        // a null order hides it.
        if (null == movieDealOrder || !movieDealOrder.isPaid() || movieDealOrder.isCouponGenerateSuccess()) {
            findView(R.id.coupon_generate_state).setVisibility(View.GONE);
            return;
        }
        findView(R.id.coupon_generate_state).setVisibility(View.VISIBLE);
        if (movieDealOrder.isCouponGenerateFailed()) {
            CouponGenerateFailedView failedView = new CouponGenerateFailedView(this.activity);
            failedView.setData(movieDealOrder);
            this.couponFailedSubject.onNext(failedView);
            ViewUtils.setChildView(findView(R.id.coupon_generate_state), failedView);
        } else if (movieDealOrder.isCouponGenerating()) {
            CouponGeneratingView generatingView = new CouponGeneratingView(this.activity);
            generatingView.setData(movieDealOrder);
            ViewUtils.setChildView(findView(R.id.coupon_generate_state), generatingView);
        }
    }
}
