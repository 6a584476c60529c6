package com.calrevex.trade.giftcard2gwl;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.model.MovieMmcsResponse;
import com.meituan.android.movie.tradebase.service.MovieSeatService;
import com.meituan.android.movie.tradebase.service.PayOrderService;

import rx.Observable;
import rx.functions.Actions;

/**
 * Wires the view's streams to the seat and pay-order services.
 */
public class GiftCardPresenter extends PresenterBase<GiftCardContract> {
    public MovieSeatService seatService;
    public PayOrderService priceService;

    public GiftCardPresenter() {
        seatService = MovieSeatService.createDefault();
        priceService = PayOrderService.create();
    }

    @Override
    public void attachView(GiftCardContract view) {
        super.attachView(view);

        // Subscribing makes tel clicks dial. Errors are ignored.
        addSubscription(view.callClicks().subscribe(Actions.empty(), Actions.empty()));
        subscribePriceCalc();
        subscribeCardCheck();
        subscribeGiftList();
    }

    public final void subscribeGiftList(){
        // retry resubscribes to the view stream after an error. Each value starts its own request,
        // tracked with addSubscription; the value itself is ignored here.
        addSubscription(view.getPointCardPasswordInput().retry()
                .subscribe(
                        code-> addSubscription(Observable.just(code)
                                .flatMap(s -> seatService.getGiftCards())
                                .map(MovieMmcsResponse::getData)
                                .compose(RxTransformers.defaultTransformer())
                                .subscribe(new ErrorHandlingSubscriber<>(view::onGiftListLoaded, throwable->{
                                    // The view may be detached by the time a response fails.
                                    if(view != null){
                                        view.onGiftError(throwable);
                                        MovieLogger.error(view.getClass(),"load gift card",throwable);
                                    }
                                })))
                ));
    }

    public final void subscribeCardCheck(){
        // Each code, typed or scanned, is checked separately. A successful check goes to
        // onGiftChecked.
        addSubscription(view.observeCoupon().retry()
                .subscribe(
                        code ->  addSubscription(Observable.just(code)
                                .flatMap(s-> seatService.checkGiftCard(s))
                                .map(MovieMmcsResponse::getData)
                                .compose(RxTransformers.defaultTransformer())
                                .subscribe(new ErrorHandlingSubscriber<>(view::onGiftChecked,
                                        throwable -> {
                                    if(view != null){
                                        view.onCheckError(throwable);
                                        MovieLogger.error(view.getClass(),"check gift card",throwable);
                                    }
                                })))
                ));
    }

    public final void subscribePriceCalc() {
        // Every price request the view emits is sent. Results go to onPayOrderUpdated and failures
        // to onPriceError.
        addSubscription(view.getPriceRequests().retry()
                .subscribe(data -> addSubscription(priceService
                                .fetchPayOrderPrice(data)
                                .compose(RxTransformers.defaultTransformer())
                                .subscribe(new ErrorHandlingSubscriber<>(view::onPayOrderUpdated,
                                        throwable -> {
                                            if (view != null) {
                                                view.onPriceError(throwable);
                                                MovieLogger.error(view.getClass(), "invoke price", throwable);
                                            }
                                        })))
        ));
    }

}
