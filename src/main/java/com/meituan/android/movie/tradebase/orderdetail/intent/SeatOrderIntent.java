package com.meituan.android.movie.tradebase.orderdetail.intent;

import com.meituan.android.movie.tradebase.bridge.holder.EnvironmentHolder;
import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealRecommend;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieCartoonBean;
import com.meituan.android.movie.tradebase.orderdetail.OrderDetailView;
import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderDialogWrapper;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderStatus;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderUtils;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeResponse;
import com.meituan.android.movie.tradebase.seatorder.model.RedEnvelopFloat;
import com.meituan.android.movie.tradebase.service.MovieDealService;
import com.meituan.android.movie.tradebase.service.MovieOrderService;
import com.meituan.android.movie.tradebase.util.rx.IoSchedulers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static rx.functions.Actions.empty;

public class SeatOrderIntent extends PresenterBase<OrderDetailView> {

    public MovieDealService dealService = MovieDealService.create();

    public MovieOrderService orderService = MovieOrderService.create();

    /**
     * Holds the current seat-status poll so a later reload can cancel it before starting a new
     * one.
     */
    public Subscription refreshSubscription;

    @Override
    public void attachView(OrderDetailView view) {
        // The view must be attached first, because loadExhibitions reads view.ticks() straight
        // away.
        super.attachView(view);
        loadExhibitions();
    }

    public void loadSeatOrder() {
        // retry() resubscribes to the reload stream after any error, so one failure does not stop
        // later reloads.
        view.reload().retry().subscribe(ref -> {
            // Cancels the previous poll, so repeated reloads never leave several 2 s pollers
            // running for the same screen.
            if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) refreshSubscription.unsubscribe();
            addSubscription(Observable.just(ref.orderId)
                    .flatMap(orderId -> orderService.fetchSeatOrderDetail(orderId, false))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<>(wrapper -> {
                        // A SEATING order is not shown right away; the first poll, about 2 s
                        // later, shows it.
                        if (SeatOrderUtils.getOrderStatus(wrapper.getData()) == SeatOrderStatus.SEATING) {
                            // Polls every 2 s, starting 2 s in. takeUntil passes on the first
                            // non-SEATING wrapper and then stops, so the final status is still
                            // shown. Poll errors end the polling and are reported to the view.
                            addSubscription(refreshSubscription = Observable.interval(2, 2, TimeUnit.SECONDS)
                                    .flatMap(tick -> orderService.fetchSeatOrderDetail(ref.orderId, false))
                                    // once complete request, stop polling
                                    .takeUntil(polledWrapper -> SeatOrderUtils.getOrderStatus(polledWrapper.getData()) != SeatOrderStatus.SEATING)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(polledWrapper -> view.showSeatOrderWrapper(polledWrapper), pollError -> {
                                        if (view != null) {
                                            view.onSeatOrderFailed(pollError);
                                            MovieLogger.error(view.getHostClass(), "request seat order.", pollError);
                                        }
                                    }, empty()));
                        } else view.showSeatOrderWrapper(wrapper);
                    }, e -> {
                        // The view may be detached by the time the error arrives.
                        if (view != null) {
                            view.onRedEnvelopFailed(e);
                            MovieLogger.error(view.getHostClass(), "request seat order.", e);
                        }
                    })));
        });
    }

    public final void loadExhibitions() {
        // doOnNext comes before retry, so every successful result is shown. After an error, retry
        // resubscribes to ticks and the stream keeps going.
        addSubscription(view.ticks()
                .subscribeOn(IoSchedulers.getIoScheduler())
                .flatMap(aLong -> dealService.getExhibitionData(aLong))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    if (view != null)
                        MovieLogger.error(view.getHostClass(), "query exhibitions", e);
                })
                .doOnNext(view::showExhibitions)
                .retry()
                .subscribe());
    }

    public void refreshSeatOrder(long orderId) {
        // just() emits synchronously, so the request starts as soon as this method is called.
        Observable.just(orderId)
                .subscribe(ignore -> addSubscription(Observable.just(orderId)
                        .flatMap(id -> orderService.fetchSeatOrderDetail(id, false))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<>(wrapper -> view.showSeatOrderWrapper(wrapper), e -> {
                            if (view != null) {
                                view.onRedEnvelopFailed(e);
                                MovieLogger.error(view.getHostClass(), "refresh seat order.", e);
                            }
                        }))), empty());

    }

    public void checkRefundAndEndorse() {
        // Two independent streams. Each one retries forever, so a failed fetch never ends it.
        addSubscription(view.seatOrder()
                .map(MovieSeatOrder::getId)
                .flatMap(orderId -> orderService.fetchSeatOrderDetail(orderId, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    if (view != null) {
                        view.onQuestionFailed(e);
                        MovieLogger.error(view.getHostClass(), "check refund", e);
                    }
                })
                .retry()
                .subscribe(new ErrorHandlingSubscriber<>(wrapper -> view.updateSeatOrder(wrapper), empty())));
        addSubscription(view.order()
                .flatMap(order -> orderService.fetchEndorsementDesc(order.getId(), true))
                .compose(RxTransformers.ioToMain())
                .doOnError(e -> {
                    if (view != null) {
                        view.onSubmitFailed(e);
                        MovieLogger.error(view.getHostClass(), "check endorse.", e);
                    }
                })
                .retry()
                .subscribe(new ErrorHandlingSubscriber<>(endorse -> view.showEndorsement(endorse), empty())));
    }

    public void loadDeals(DealRequest request) {
        // Nothing is loaded without a seat order. Its cinema, seats and movie are read below, so
        // they must be non-null.
        if (request.seatOrder == null) return;
        Observable.just(request)
                .subscribe(req -> addSubscription(Observable.just(req)
                        .flatMap(r -> dealService.getDealListForPayment(
                                r.seatOrder.getCinema().getId(),
                                r.startTime,
                                r.seatOrder.getSeats().getCount(),
                                r.seatOrder.getMovie().getId(),
                                r.lng,
                                r.lat,
                                r.orderId,
                                r.price,
                                13,
                                true))
                        .map(movieDealList -> {
                            List<MovieDeal> salableSnacks = movieDealList.snackList;
                            // Syncs the snack list before it goes into the bundle the view
                            // receives.
                            movieDealList.syncStid(salableSnacks);
                            DealBundle bundle = new DealBundle();
                            bundle.snacks = salableSnacks;
                            bundle.recommend = movieDealList.recommend;
                            return bundle;
                        })
                        .compose(RxTransformers.ioToMain())
                        .subscribe(new ErrorHandlingSubscriber<>(bundle -> view.showOrderAction(bundle), e -> {
                            if (view != null) {
                                view.onOrderFailed(e);
                                MovieLogger.error(view.getHostClass(), "load Deals", e);
                            }
                        }))), empty());
    }


    // Polls the red envelope float until it no longer asks for a reload.
    public Observable<NodeResponse<RedEnvelopFloat>> queryRedEnvelop(RedEnvelopRequest request) {
        // repeat(6) allows at most six fetches, each preceded by a 1 s delay, so six reloads take
        // at least 6 s. A null response, a response without data, or needReload false is emitted
        // and ends the polling early.
        return Observable.just(request).delay(1, TimeUnit.SECONDS)
                .flatMap(req -> orderService.fetchRedEnvelopFloat(req.orderId, req.source, req.channelId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .repeat(6)
                .takeUntil(nodeR -> !(nodeR != null && nodeR.data != null && nodeR.data.needReload));
    }


    public void loadQuestion(long orderId) {
        addSubscription(Observable.just(orderId)
                .flatMap(id -> orderService.fetchOrderQuestion(id, 3, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<>(question -> view.showQuestion(question), e -> {
                    if (view != null) {
                        view.onSeatOrderFailed(e);
                        MovieLogger.infoWithoutValue(view.getHostClass(), "load question", e);
                    }
                })));
    }


    public void loadOrderDialogs(MovieSeatOrder seatOrder, boolean needDialogs, boolean needRedEnvelop, long orderId, String mainStatus) {
        RedEnvelopRequest request = new RedEnvelopRequest();
        request.orderId = orderId;
        request.source = mainStatus;
        request.channelId = (int) EnvironmentHolder.getEnvironment().getChannelId();
        // The just(null) placeholders give zip exactly one item from a source that is skipped. zip
        // pairs items by position, so the red envelope poll is reduced to its last response.
        Observable<MovieOrderDialogWrapper> orderDialogs = Observable.just(null);
        if (needDialogs) {
            orderDialogs = orderService.fetchOrderDialog(orderId, mainStatus);
        }
        Observable<NodeResponse<RedEnvelopFloat>> redEnvelop = Observable.just(null);
        if (needRedEnvelop) {
            redEnvelop = queryRedEnvelop(request).last();
        }

        // Both results reach the view together, as one DialogsResult.
        addSubscription(orderDialogs.zipWith(redEnvelop, (dialogs, floatNodeResponse) -> {
                            DialogsResult result = new DialogsResult();
                            result.dialogs = dialogs;
                            result.redEnvelop = floatNodeResponse;
                            return result;
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<>(result -> {
                    MovieOrderDialogWrapper dialogWrapper = result.dialogs;
                    if (dialogWrapper != null && dialogWrapper.data != null) {
                        view.showOrderDialog(dialogWrapper);
                    }
                    // 红包
                    if (result.redEnvelop != null && result.redEnvelop.data != null) {
                        // Data with success false is dropped without any failure callback.
                        if (result.redEnvelop.success)
                            view.showRedEnvelop(dialogWrapper == null || dialogWrapper.data == null, result.redEnvelop.data);
                    } else {
                        // This also fires when the red envelope was not requested, because the
                        // placeholder is null.
                        view.onExhibitionFailed(new Exception());
                    }
                }, e -> {
                    if (view != null) {
                        view.onDialogFailed(e);
                        view.onExhibitionFailed(new Exception());
                        MovieLogger.error(view.getHostClass(), "load order dialogs", e);
                    }
                })));
    }

    public void loadCartoonList(long orderId) {
        Observable.just(orderId).subscribe(id -> addSubscription(Observable.just(orderId)
                .flatMap(aLong -> dealService.fetchCartoonList(aLong, "myorder"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<>(list -> view.showCartoonList(list), e -> {
                    if (view != null) {
                        view.onEndorsementFailed(e);
                        MovieLogger.error(view.getHostClass(), "load cartoon list", e);
                    }
                }))), empty());
    }


    public static class DealBundle {

        public List<MovieDeal> snacks;

        public MovieDealRecommend recommend;
    }

    public static class OrderRef {

        public long orderId;
    }

    public static class CartoonBundle {

        public MovieCartoonBean cartoon;

        /** Adapter position of the tapped item. */
        public int position;

        /** Page the tapped item leads to. */
        public String redirectUrl;

        public String name;

        public int number;

        public boolean enabled;
    }

    public static class LongPair {
        public long first;
        public long second;
    }

    /**
     * The seat order to recommend deals for, with its id, the show start time, the order price and
     * the user's location.
     */
    public static class DealRequest {

        public MovieSeatOrder seatOrder;

        public long orderId;

        public long startTime;

        public double price;

        public double lng, lat;

    }

    /**
     * extra is never set by loadOrderDialogs.
     */
    public static class RedEnvelopRequest implements Serializable {
        public long orderId;
        public String source;
        public int channelId;
        public String extra;
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to its SeatOrderIntent.
     */
    public class DialogsResult {
        public MovieOrderDialogWrapper dialogs;
        public NodeResponse<RedEnvelopFloat> redEnvelop;
    }
}
