package com.meituan.android.movie.tradebase.payresult.deal;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.service.MovieDealService;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Actions;

/**
 * Poll the deal pay status from the server.
 */

public class DealPayStatusPoller extends PresenterBase<DealPayResultView> {
    public MovieDealService dealService;
    public long orderId;

    /**
     * The id is fixed for this poller's lifetime.
     */
    public DealPayStatusPoller(long orderId) {
        this.orderId = orderId;
        dealService = MovieDealService.create();
    }

    @Override
    public void attachView(DealPayResultView view) {
        super.attachView(view);
        subscribeStatusReload();
        pollPayStatus();
        subscribeOrderRequests();
    }

    /**
     * Waits 5 s, then fetches; repeat(20) reruns the delay and the fetch, so there are at most 20
     * fetches, about 100 s in total. takeUntil stops after the first success or failure. Every
     * status is shown, and an error ends polling silently.
     */
    public final void pollPayStatus() {
        Observable.just(orderId)
                .subscribe(orderId -> addSubscription(Observable.just(orderId)
                        .delay(5, TimeUnit.SECONDS)
                        .switchMap(id -> dealService.fetchDealPayStatus(orderId))
                        .repeat(20)
                        .takeUntil(status -> status.isSuccess() || status.isFailed())
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(status -> view.showPayStatus(status), Actions.empty())), Actions.empty());
    }

    public final void subscribeStatusReload() {
        // One fetch per emitted id. Errors show the error layout and are logged only while a view
        // is attached.
        view.loadOrders()
                .retry()
                .subscribe(orderId -> addSubscription(Observable.just(orderId)
                        .switchMap(id -> dealService.fetchDealPayStatus(id))
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new ErrorHandlingSubscriber<>(status -> view.showPayStatus(status),
                                throwable -> {
                                    if (view != null) {
                                        view.showError(throwable);
                                        MovieLogger.error(view.getHostClass(), "get deal pay result", throwable);
                                    }
                                }))), Actions.empty());
    }

    public final void subscribeOrderRequests() {
        // Each rebuy order fetches its pay status once; errors are ignored.
        view.refreshClicks()
                .retry()
                .subscribe(order -> addSubscription(Observable.just(order)
                        .filter(o -> o != null)
                        .flatMap(o -> dealService.fetchDealPayStatus(order.orderId))
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(status -> view.showPayStatus(status), Actions.empty())), Actions.empty());
    }
}
