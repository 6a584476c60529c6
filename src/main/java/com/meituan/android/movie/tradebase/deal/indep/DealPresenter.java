package com.meituan.android.movie.tradebase.deal.indep;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.deal.DealOrderInfo;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.model.MovieMmcsResponse;
import com.meituan.android.movie.tradebase.pay.model.MovieDealPreOrder;
import com.meituan.android.movie.tradebase.service.MovieDealService;
import com.meituan.android.movie.tradebase.show.intent.ErrorPair;

import rx.Observable;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

public class DealPresenter extends PresenterBase<DealOrderView> {

    public PublishSubject<DealOrderInfo> orderSubject = PublishSubject.create();
    public MovieDealService dealService;

    public DealPresenter() {
        this.dealService = MovieDealService.create();
    }

    public void attachView(DealOrderView view) {
        // This must run before the bind calls, which dereference view.
        super.attachView(view);
        bindPriceLoads();
        bindSubmitOrder();
        bindReleaseOrder();
        observeDealRetry();
    }

    /**
     * Both callbacks are no-ops, so this subscription only keeps the discount-card stream open.
     * retry() resubscribes after any error.
     */
    public final void observeDealRetry() {
        view.observeDiscountCards()
                .retry()
                .subscribe(Actions.empty(), Actions.empty());
    }

    private void subscribePriceLoads() {
        // switchMap drops an in-flight price request when a newer order arrives, so only the
        // latest order's price reaches showPreOrder.
        addSubscription(orderSubject.switchMap(order -> dealService.fetchBuyGoodsPrice(order))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<>(view::showPreOrder, e -> {
                    if (view != null) {
                        // re-subscribe so later price requests still flow after an error
                        subscribePriceLoads();
                        view.showPriceError(e);
                        MovieLogger.error(view.getHostClass(), "get deal price", e);
                    }
                })));
    }

    public void bindPriceLoads() {
        subscribePriceLoads();
        // retry() resubscribes on error, so an activity or refund source that fails keeps feeding
        // orderSubject.
        view.loadActivities().retry().subscribe(order -> orderSubject.onNext(order));
        view.loadRefunds().retry().subscribe(order -> orderSubject.onNext(order));
        // A promotion error becomes null and ends this stream. The null check keeps it out of
        // orderSubject.
        view.loadPromotions()
                .onErrorReturn(e -> null)
                .subscribe(order -> {
                    if (order != null) orderSubject.onNext(order);
                });
    }

    /**
     * Results go to showPreOrderPrice, not showPreOrder. Failures are shown and logged only while
     * a view is attached.
     */
    public void refreshPreOrder(DealOrderInfo orderInfo) {
        addSubscription(dealService.recalculatePreOrder(
                orderInfo.preOrder,
                orderInfo.dealId,
                orderInfo.quantity,
                orderInfo.useCoupon
        ).compose(RxTransformers.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<>(preOrder -> view.showPreOrderPrice(preOrder), e -> {
                    if (view != null) {
                        view.showPreOrderError(e);
                        MovieLogger.error(view.getHostClass(), "refresh pre order", e);
                    }
                })));
    }

    public void bindReleaseOrder() {
        // Each emitted id starts its own release request. A failed release is only logged and does
        // not end the id stream.
        view.observeOrderId()
                .retry()
                .subscribe(orderId ->
                        this.addSubscription(Observable.just(orderId)
                                .flatMap(id -> dealService.releaseOrder(id))
                                .compose(RxTransformers.applySchedulers())
                                .subscribe(new ErrorHandlingSubscriber<>(Actions.empty(), e -> {
                                    if (view != null) {
                                        MovieLogger.error(view.getHostClass(), "release deal order", e);
                                    }
                                }))));
    }

    /**
     * Uses the service singleton rather than dealService. The constant 1 is passed as the third
     * argument for every pair.
     */
    public static Observable.Transformer<ErrorPair<MovieDeal, Long>, MovieMmcsResponse<MovieDealPreOrder>> preOrderTransformer() {
        return observable -> observable.flatMap(pair -> MovieDealService.create()
                .preOrderDeal(pair.first, pair.second, 1))
                .compose(RxTransformers.applySchedulers());
    }

    /**
     * Each submit starts a separate request. Earlier submits are neither cancelled nor merged.
     */
    public void bindSubmitOrder() {
        view.observeSubmit()
                .retry()
                .subscribe(orderInfo ->
                        addSubscription(dealService.submitDealOrder(orderInfo)
                                .compose(RxTransformers.applySchedulers())
                                .subscribe(new ErrorHandlingSubscriber<>(view::showSubmitResult, e -> {
                                    if (view != null) {
                                        view.showSubmitError(e);
                                        MovieLogger.error(view.getHostClass(), "submit deal order", e);
                                    }
                                }))));
    }

}
