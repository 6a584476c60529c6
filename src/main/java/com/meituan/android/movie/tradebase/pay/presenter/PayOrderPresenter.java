package com.meituan.android.movie.tradebase.pay.presenter;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealList;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.model.MovieDealOrderRelease;
import com.meituan.android.movie.tradebase.pay.PayView2;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;
import com.meituan.android.movie.tradebase.pay.model.MovieMultiPayInfo;
import com.meituan.android.movie.tradebase.pay.model.MoviePayInfoBase;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.service.MovieDealService;
import com.meituan.android.movie.tradebase.service.PayOrderService;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

/**
 * Drives the pay-order page: loads the order and its deal list, fetches pay info per pay intent,
 * and funnels every price-affecting intent through priceRequests.
 */
public class PayOrderPresenter extends PresenterBase<PayView2> {

    public PublishSubject<PayIntentState> priceRequests = PublishSubject.create();

    public PayOrderService priceService = PayOrderService.create();

    public MovieDealService dealService = MovieDealService.create();

    public boolean isFirstLoad = true;

    @Override
    public void attachView(final PayView2 v) {
        super.attachView(v);
        // Each request loads the order; an error on this stream ends it, since the error handler
        // is empty.
        v.loadOrdersFromPresenter().subscribe(new Action1<PayOrderRequest>() {
            @Override
            public void call(final PayOrderRequest payOrderRequest) {
                loadPayOrder(payOrderRequest);
            }
        }, Actions.empty());

        bindPayInfo();
        releaseDeals();
        // Subscribing is what runs these action streams; retry() resubscribes after an error so a
        // single failure does not stop them.
        addSubscription(v.loadGifts().retry().subscribe(Actions.empty(), Actions.empty()));
        addSubscription(v.loadCards().retry().subscribe(Actions.empty(), Actions.empty()));
        addSubscription(v.loadPayTokens().retry().subscribe(Actions.empty(), Actions.empty()));
        addSubscription(v.loadDeals().retry().subscribe(Actions.empty(), Actions.empty()));
        bindPriceRequests();
    }

    //绑定支付订单详情
    public void bindPayInfo() {
        // Subscribed only to start the stream; its values are not used here.
        view.loadSuperVipCardPays().subscribe();
        // Each intent gets its own request with no cancellation, so overlapping intents each call
        // showPayInfo in completion order.
        view.submitRequests().retry().subscribe(new Action1<PayOrderService.MultiPayRequest>() {
            @Override
            public void call(final PayOrderService.MultiPayRequest intentState) {
                addSubscription(Observable.just(intentState)
                        .flatMap(new Func1<PayOrderService.MultiPayRequest, Observable<? extends MoviePayInfoBase>>() {
                            @Override
                            public Observable<? extends MoviePayInfoBase> call(final PayOrderService.MultiPayRequest intent) {
                                // only the first request of this presenter keeps seatIds
                                if (isFirstLoad) {
                                    // Only the first intent this presenter handles is sent with
                                    // seatIds cleared; the flag flips before the request, so later
                                    // intents, even after a failed first load, keep their seatIds.
                                    isFirstLoad = false;
                                    intent.seatIds = "";
                                }
                                // Deals or an emember card make it a multi-order payment.
                                if (intent.hasDealsOrPointCard()) {
                                    return priceService.payMultiOrder(intent);
                                }
                                return priceService.paySingleOrder(intent);
                            }
                        })
                        .compose(RxTransformers.<MoviePayInfoBase>applySchedulers())
                        .subscribe(new ErrorHandlingSubscriber<>(new Action1<MoviePayInfoBase>() {
                            @Override
                            public void call(final MoviePayInfoBase payInfo) {
                                // The flag is true only when the response is a MovieMultiPayInfo.
                                view.showPayInfo(payInfo, payInfo instanceof MovieMultiPayInfo);
                            }
                        }, new Action1<Throwable>() {
                            public void call(final Throwable throwable) {
                                if (view != null) {
                                    view.showLoadError(throwable);
                                    MovieLogger.errorWithValue(view.getHostClass(), "pay seat order", intentState, throwable);
                                }
                            }
                        })));
            }
        }, Actions.empty());
    }

    public void loadDealList(final PayOrderRequest orderRequest) {
        addSubscription(Observable.just(orderRequest)
                .flatMap(new Func1<PayOrderRequest, Observable<MovieDealList>>() {
                    @Override
                    public Observable<MovieDealList> call(final PayOrderRequest payOrderRequest) {
                        // order must be non-null here; only the nested getOrder() is checked, and
                        // without it cinemaId and showTime are sent as 0.
                        MoviePayOrder order = payOrderRequest.order;
                        MovieDealList dealList = payOrderRequest.dealList;
                        long cinemaId = order.getOrder() != null ? order.getOrder().getCinemaId() : 0;
                        long showTime = order.getOrder() != null ? order.getOrder().getShowTime() : 0;
                        // discountAmount is sent as the card price and paidAmount as the card pay
                        // money; the call below takes the paid amount first.
                        double cardPrice = payOrderRequest.discountAmount;
                        double cardPayMoney = payOrderRequest.paidAmount;
                        long orderId = order.getId();
                        double totalPrice = order.getPayMoney();
                        if (order.isNormalOrder()) {
                            if (null == dealList) {
                                return dealService.getDealListForPayment(cinemaId, showTime, order.getSeatCount(),
                                        order.getMovieId(), cardPayMoney, cardPrice, orderId, totalPrice, 10, true);
                            } else {
                                // A deal list supplied with the request is reused without a
                                // network call.
                                return Observable.just(dealList);
                            }
                        } else {
                            // Orders that are not normal emit null, so showDealList still runs and
                            // receives null.
                            return Observable.just(null);
                        }
                    }
                }).compose(RxTransformers.<MovieDealList>applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<>(new Action1<MovieDealList>() {
                    @Override
                    public void call(final MovieDealList dealList) {
                        view.showDealList(dealList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        if (view != null) {
                            view.showNetworkError(throwable);
                            MovieLogger.errorWithValue(view.getHostClass(), "load deal int pay order", orderRequest, throwable);
                        }
                    }
                })));
    }

    /**
     * Uses the order already on the request or fetches it, then shows it and loads deals; final,
     * so subclasses cannot change this sequence.
     */
    public final void loadPayOrder(final PayOrderRequest orderRequest) {
        addSubscription(Observable.just(orderRequest).flatMap(new Func1<PayOrderRequest, Observable<PayOrderRequest>>() {
            @Override
            public Observable<PayOrderRequest> call(final PayOrderRequest request) {
                if (request.order != null) {
                    return Observable.just(request);
                } else {
                    return priceService.fetchUnpaidOrder(request);
                }
            }
        })
                .compose(RxTransformers.<PayOrderRequest>applySchedulers())
                .doOnNext(new Action1<PayOrderRequest>() {
                    @Override
                    public void call(final PayOrderRequest order) {
                        // The order is shown before the deal list is requested, so it reaches the
                        // view even if the deal list fails.
                        view.showOrder(order.order);
                        loadDealList(order);
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        if (view != null) {
                            view.showPayError(throwable);
                            MovieLogger.error(view.getHostClass(), "load pay order", throwable);
                        }
                    }
                })
                .subscribe(Actions.empty(), Actions.empty()));
    }

    //支付订单价格
    public void bindPriceRequests() {
        // Subscribed before the intent sources below are hooked up, since a PublishSubject drops
        // items sent while it has no subscriber.
        addSubscription(priceRequests
                .subscribe(new ErrorHandlingSubscriber<>(new Action1<PayIntentState>() {
                    @Override
                    public void call(final PayIntentState request) {
                        // zip waits for both results and fails if either fails; with no deal list,
                        // just(null) supplies the second value so zip still emits once.
                        Observable.zip(priceService.fetchPayOrderPrice(request),
                                request.dealList != null ? priceService
                                        .fetchSelectedDealsPrice(request) : Observable.just(null),
                                new Func2<MoviePayOrder, MoviePayOrderDealsPrice, PriceOrderResult>() {
                                    @Override
                                    public PriceOrderResult call(final MoviePayOrder payOrder,
                                                                 final MoviePayOrderDealsPrice dealsPrice) {
                                        return new PriceOrderResult(dealsPrice, payOrder, request.cardId, request.promotionId);
                                    }
                                }).compose(RxTransformers.<PriceOrderResult>applySchedulers())
                                .subscribe(new ErrorHandlingSubscriber<>(new Action1<PriceOrderResult>() {
                                    @Override
                                    public void call(final PriceOrderResult results) {
                                        view.showOrderResult(results, request);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(final Throwable throwable) {
                                        if (view != null) {
                                            view.showError(throwable, request);
                                            MovieLogger.error(view.getHostClass(), "invoke price", throwable);
                                        }
                                    }
                                }));
                    }
                }, Actions.empty())));

        // Refresh and retry intents share one retried stream, so an error in either source
        // resubscribes both.
        view.loadPayInfos().mergeWith(view.loadPayResults()).retry().subscribe(new Action1<PayIntentState>() {
            @Override
            public void call(final PayIntentState intentState) {
                priceRequests.onNext(intentState);
            }
        }, Actions.empty());

        // This and the four subscriptions below have no retry: an error ends that stream and its
        // later intents are no longer forwarded.
        view.loadRefunds().subscribe(new Action1<PayIntentState>() {
            @Override
            public void call(final PayIntentState intentState) {
                priceRequests.onNext(intentState);
            }
        }, Actions.empty());

        view.loadPromotions().subscribe(new Action1<PayIntentState>() {
            @Override
            public void call(final PayIntentState intentState) {
                priceRequests.onNext(intentState);
            }
        }, Actions.empty());

        view.loadActivities().subscribe(new Action1<PayIntentState>() {
            @Override
            public void call(final PayIntentState intentState) {
                priceRequests.onNext(intentState);
            }
        }, Actions.empty());

        view.loadChosenDeals().subscribe(new Action1<PayIntentState>() {
            @Override
            public void call(final PayIntentState intentState) {
                priceRequests.onNext(intentState);
            }
        }, Actions.empty());

        view.loadOrders().subscribe(new Action1<PayIntentState>() {
            @Override
            public void call(final PayIntentState intentState) {
                priceRequests.onNext(intentState);
            }
        }, Actions.empty());

        // onErrorReturn turns an error into one null followed by completion; the null is filtered
        // out below, and no further super VIP changes arrive.
        view.loadVouchers().onErrorReturn(new Func1<Throwable, PayIntentState>() {
            @Override
            public PayIntentState call(final Throwable throwable) {
                return null;
            }
        }).subscribe(new Action1<PayIntentState>() {
            @Override
            public void call(final PayIntentState intentState) {
                if (intentState != null) {
                    priceRequests.onNext(intentState);
                }
            }
        }, Actions.empty());
    }

    //解绑团购单
    public void releaseDeals() {
        view.loadPayStatuses().subscribe(new Action1<ReleaseCallback>() {
            @Override
            public void call(final ReleaseCallback callback) {
                // The callback's message is sent as-is to releaseOrders, and a successful result
                // goes straight to callback.callback.
                addSubscription(Observable.just(callback.message)
                        .flatMap(new Func1<String, Observable<MovieDealOrderRelease>>() {
                            @Override
                            public Observable<MovieDealOrderRelease> call(final String message) {
                                return dealService.releaseOrders(message);
                            }
                        })
                        .compose(RxTransformers.<MovieDealOrderRelease>applySchedulers())
                        .subscribe(new ErrorHandlingSubscriber<>(callback.callback, new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                if (view != null) {
                                    MovieLogger.errorWithValue(view.getHostClass(), "release deal order", callback,
                                            throwable);
                                }
                            }
                        })));
            }
        }, Actions.empty());
    }

    /**
     * Input for loadPayOrder: any order or deal list supplied here skips the matching request.
     */
    public static class PayOrderRequest {
        public long cinemaId;
        //optional order object, if exists, no need to request again
        public MoviePayOrder order;
        //optional, if exists, the deal list is not requested again
        public MovieDealList dealList;
        /**
         * paidAmount becomes the card pay money and discountAmount the card price in the deal list
         * request.
         */
        public double paidAmount;
        public double discountAmount;

        /**
         * Takes discountAmount before paidAmount, the reverse of the field order, so check
         * argument order at call sites.
         */
        public PayOrderRequest(
                final long cinemaId, final MoviePayOrder order, final double discountAmount, final double paidAmount,
                final MovieDealList dealList) {
            this.cinemaId = cinemaId;
            this.order = order;
            this.discountAmount = discountAmount;
            this.paidAmount = paidAmount;
            this.dealList = dealList;
        }
    }

    public static class PriceOrderResult {
        public MoviePayOrderDealsPrice dealsPrice;
        public MoviePayOrder order;
        public long cinemaId;
        public long movieId;

        public PriceOrderResult(final MoviePayOrderDealsPrice dealsPrice, final MoviePayOrder order,
                                final long cinemaId, final long movieId) {
            this.dealsPrice = dealsPrice;
            this.order = order;
            this.cinemaId = cinemaId;
            this.movieId = movieId;
        }

    }

    /**
     * Pairs the release message with the action that receives the result; failures go to the error
     * path instead.
     */
    public static class ReleaseCallback {
        public final Action1<MovieDealOrderRelease> callback;
        public final String message;

        public ReleaseCallback(final Action1<MovieDealOrderRelease> callback, final String message) {
            this.callback = callback;
            this.message = message;
        }
    }
}
