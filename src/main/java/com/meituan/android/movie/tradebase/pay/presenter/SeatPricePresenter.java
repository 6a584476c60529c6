package com.meituan.android.movie.tradebase.pay.presenter;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.pay.PayDealsView;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;
import com.meituan.android.movie.tradebase.service.PayOrderService;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Prices the selected deals: refresh intents go through refreshSubject, and confirm clicks fetch a
 * fresh price before submitting.
 */
public class SeatPricePresenter extends PresenterBase<PayDealsView> {

    public PublishSubject<PayIntentState> refreshSubject = PublishSubject.create();

    public PayOrderService priceService = PayOrderService.create();

    public void attachView(final PayDealsView view) {
        super.attachView(view);
        bindPriceRequests();
        bindConfirmPrice();
    }

    public void bindPriceRequests() {
        // Intents are forwarded into refreshSubject so that switchMap below drops an older
        // request's response once a newer intent arrives; retry() resubscribes this source after
        // an error.
        view.loadActivities().retry().subscribe(receivedIntent -> refreshSubject.onNext(receivedIntent));

        //计算团购券价格
        addSubscription(refreshSubject.switchMap(intentState -> priceService.fetchSelectedDealsPrice(intentState)
                .map(priceResult -> new PriceResult(priceResult, intentState)))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<>(new Action1<PriceResult>() {
                    @Override
                    public void call(final PriceResult results) {
                        // Card and promotion ids are taken from the intent that produced this
                        // price.
                        view.onDealChanged(results.request, results.dealsPrice, results.request.cardId, results.request.promotionId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        view.onPartialError(throwable);
                        MovieLogger.error(view.getHostClass(), "invoke price", throwable);
                        bindPriceRequests();
                    }
                })));
    }

    public void bindConfirmPrice() {
        // Each click starts its own request rather than switching, so repeated clicks can each
        // reach onSubmit.
        view.confirmClicks().subscribe(new Action1<PayIntentState>() {
            @Override
            public void call(final PayIntentState request) {
                //确认支付的时候计算最新的价格
                addSubscription(priceService.fetchSelectedDealsPrice(request)
                        .map(new Func1<MoviePayOrderDealsPrice, PriceResult>() {
                            @Override
                            public PriceResult call(final MoviePayOrderDealsPrice priceResult) {
                                // Keeps the clicked request so onSubmit gets the exact state that
                                // was priced.
                                return new PriceResult(priceResult, request);
                            }
                        })
                        .compose(RxTransformers.<PriceResult>applySchedulers())
                        .subscribe(new ErrorHandlingSubscriber<>(new Action1<PriceResult>() {
                            @Override
                            public void call(final PriceResult payPriceResult) {
                                view.onSubmit(payPriceResult.request,payPriceResult.dealsPrice);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                // Nothing is reported when view is null at failure time.
                                if (view != null) {
                                    view.onFailure(throwable);
                                    MovieLogger.errorWithValue(view.getHostClass(), "invoke price(confirm)", request, throwable);
                                }
                            }
                        })));
            }
        });
    }

    /**
     * Pairs a deals price with the intent that requested it.
     */
    public static class PriceResult {
        public MoviePayOrderDealsPrice dealsPrice;
        public PayIntentState request;

        public PriceResult(final MoviePayOrderDealsPrice dealsPrice, final PayIntentState request) {
            this.dealsPrice = dealsPrice;
            this.request = request;
        }
    }
}
