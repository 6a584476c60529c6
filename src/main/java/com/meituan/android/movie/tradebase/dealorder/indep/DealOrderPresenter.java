package com.meituan.android.movie.tradebase.dealorder.indep;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderPageInfo;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderSubmitResult;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.service.MovieDealService;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Actions;

/**
 * Presenter connecting the view's request streams to MovieDealService and reporting results back
 * to the view.
 */
public class DealOrderPresenter extends PresenterBase<DealOrderView> {
    public MovieDealService dealService = MovieDealService.create();

    @Override
    public void attachView(DealOrderView dealOrderView) {
        // All three subscriptions read this.view, so the base attach must run first.
        super.attachView(dealOrderView);
        subscribeLoadOrder();
        subscribeRefresh();
        subscribePay();
    }

    /**
     * Each emitted id starts a separate fetch registered through addSubscription. Loading passes
     * false to fetchDealOrderDetail, while refresh and polling pass true.
     */
    public void subscribeLoadOrder() {
        this.view.loadOrders().retry()
                .subscribe(l -> addSubscription(Observable.just(l)
                        .switchMap(id -> this.dealService.fetchDealOrderDetail(id.longValue(), false))
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new ErrorHandlingSubscriber<MovieDealOrderPageInfo>(
                                info -> this.view.onOrderLoaded(info), th -> {
                            // The view may already be detached when the error arrives.
                            if (null != this.view) {
                                this.view.onLoadError(th);
                                MovieLogger.error(this.view.getHostClass(), "load deal order", th);
                            }
                        }))));
    }

    public void subscribePay() {
        this.view.payRequests().compose(RxTransformers.applySchedulers()).retry()
                .subscribe(movieDealOrder -> addSubscription(Observable.just(movieDealOrder)
                        .map(order -> order.id)
                        .flatMap(id -> this.dealService.requestDealPay(id.longValue()))
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new ErrorHandlingSubscriber<MovieDealOrderSubmitResult>(
                                result -> this.view.onPaySubmitted(result), th -> {
                            if (null != this.view) {
                                this.view.onPayError(th);
                                MovieLogger.error(this.view.getHostClass(), "pay deal", th);
                            }
                        }))), Actions.empty());
    }

    public void subscribeRefresh() {
        this.view.refreshClicks().retry()
                .subscribe(l -> addSubscription(Observable.just(l)
                        .switchMap(id -> this.dealService.fetchDealOrderDetail(id.longValue(), true))
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new ErrorHandlingSubscriber<MovieDealOrderPageInfo>(
                                info -> this.view.onOrderLoaded(info), th -> {
                            if (null != this.view) {
                                this.view.onRefreshError(th);
                                MovieLogger.error(this.view.getHostClass(), "refresh deal order", th);
                            }
                        }))));
    }

    public void scheduleReload(long orderId) {
        // Errors are swallowed; the poll begins 5 seconds after the call.
        addSubscription(Observable.just(Long.valueOf(orderId)).delay(5, TimeUnit.SECONDS).subscribe(this::pollCouponGeneration, Actions.empty()));
    }

    // Reloads the order every 5 seconds, at most 20 more times, until the coupon is no longer being generated.
    public void pollCouponGeneration(long orderId) {
        // takeUntil also passes on the info that ends polling, and doOnNext has already shown it.
        // A fetch error ends polling silently.
        addSubscription(this.dealService.fetchDealOrderDetail(orderId, true).compose(RxTransformers.applySchedulers())
                .doOnNext(info -> this.view.onOrderLoaded(info))
                .delay(5, TimeUnit.SECONDS).repeat(20)
                .takeUntil(info -> !info.order.isPaid() || !info.order.isCouponGenerating())
                .subscribe(Actions.empty(), Actions.empty()));
    }
}
