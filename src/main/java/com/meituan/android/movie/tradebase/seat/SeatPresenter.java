package com.meituan.android.movie.tradebase.seat;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.seat.model.MovieBest;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfoBean;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatSelection;
import com.meituan.android.movie.tradebase.seat.model.SimpleMigrate;
import com.meituan.android.movie.tradebase.seatorder.model.SeatOrderDeleteResultWrapper;
import com.meituan.android.movie.tradebase.service.MovieOrderService;
import com.meituan.android.movie.tradebase.service.MovieSeatService;
import com.meituan.android.movie.tradebase.service.PayOrderService;
import com.meituan.android.movie.tradebase.util.SeatLayoutUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the seat screen. Every stream it starts goes through addSubscription, and each
 * result is delivered on the Android main thread.
 */
public class SeatPresenter extends PresenterBase<SeatView> {

    public MovieSeatService seatService;
    public MovieOrderService orderService;
    public PayOrderService migrateService;

    /**
     * The services are public fields that get their defaults here. Assigning one later replaces
     * the default for all subsequent calls.
     */
    public SeatPresenter() {
        seatService = MovieSeatService.createDefault();
        orderService = MovieOrderService.create();
        migrateService = PayOrderService.create();
    }

    @Override
    public void attachView(SeatView view) {
        super.attachView(view);
        // Both click streams only log their errors, because the value action is a no-op. The first
        // is wrapped in ErrorHandlingSubscriber and the second passes the two actions directly.
        // Both use the same log tag.
        addSubscription(view.bestClickEvents().subscribe(new ErrorHandlingSubscriber(Actions.empty(),
                MovieLogger.ErrorLogAction.create("click best recommend", view.getHostClass()))));
        addSubscription(view.recommendClickEvents().subscribe(Actions.empty(),
                MovieLogger.ErrorLogAction.create("click best recommend", view.getHostClass())));
    }

    public void loadSeatInfo(SeatQuery query) {
        // Using just plus flatMap means the service call runs only when the chain is subscribed.
        // With subscribeOn(io) below, the request is therefore created on the io scheduler.
        addSubscription(Observable.just(query).flatMap(new Func1<SeatQuery, Observable<MovieSeatInfo>>() {
            @Override
            public Observable<MovieSeatInfo> call(SeatQuery query) {
                return seatService.queryShowSeats(query.seqNo, query.regionId, query.showId);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<MovieSeatInfo>(new Action1<MovieSeatInfo>() {
                    @Override
                    public void call(MovieSeatInfo info) {
                        // The layout is trimmed on the main thread, before the view receives the
                        // info.
                        SeatLayoutUtils.trimEmptySeats(info);
                        view.onSeatInfoLoaded(info);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path reports to the view only while a view is attached.
                        if (view != null) {
                            view.onLoadError(throwable);
                            MovieLogger.error(view.getHostClass(), "load seat info", throwable);
                        }
                    }
                })));
    }

    public void submitSeatOrder(SeatOrderRequest content) {
        addSubscription(Observable.just(content)
                .flatMap(new Func1<SeatOrderRequest, Observable<MoviePayOrder>>() {
                    @Override
                    public Observable<MoviePayOrder> call(SeatOrderRequest request) {
                        // orderParams is sent twice, as the object and as its JSON string, so it
                        // must not be null. migrate is serialized through SimpleMigrate.
                        return migrateService.submitSeats(request.orderParams,SimpleMigrate.getPostParamJsonString(request.migrate), request.orderParams.toJsonString(), request.sourceType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<MoviePayOrder>(new Action1<MoviePayOrder>() {
                    @Override
                    public void call(MoviePayOrder payOrderInfo) {
                        view.onPayOrder(payOrderInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.onSeatError(throwable.getCause());
                            MovieLogger.error(view.getHostClass(), "submit seat order", throwable);
                        }
                    }
                })));
    }

    /**
     * 删除座位订单
     * @param orderId 订单 id
     */
    public void deleteSeatOrder(final long orderId){
        // Deletes the order on the io scheduler and reports the result or the error to the view on
        // the main thread.
        addSubscription(
                Observable.just(orderId)
                .flatMap(new Func1<Long, Observable<SeatOrderDeleteResultWrapper.SeatOrderDeleteResult>>() {
                    @Override
                    public Observable<SeatOrderDeleteResultWrapper.SeatOrderDeleteResult> call(Long aLong) {
                        return orderService.deleteSeatOrder(aLong);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ErrorHandlingSubscriber<>(
                                new Action1<SeatOrderDeleteResultWrapper.SeatOrderDeleteResult>() {
                                    @Override
                                    public void call(SeatOrderDeleteResultWrapper.SeatOrderDeleteResult resultWrapper) {
                                            view.onSeatOrderDeleted(resultWrapper);
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        if (view != null) {
                                            view.onPayError(throwable);
                                            MovieLogger.error(view.getHostClass(), "delete seat order", throwable);
                                        }
                                    }
                                }
                        )
                )
        );
    }

    /**
     * Arguments for queryShowSeats, passed in the order seqNo, regionId, showId.
     */
    public static class SeatQuery {
        public String seqNo;
        public String regionId;
        public long showId;
    }

    /**
     * Input to submitSeatOrder. Only orderParams, migrate and sourceType are read in this class.
     */
    public static class SeatOrderRequest {
        public Throwable error;
        public String orderId;
        public MovieSeatSelection orderParams;
        public List<MovieSeatInfoBean> seatInfos;
        public int seatCount;
        public String sourceType;
        public SimpleMigrate migrate;
    }

    /**
     * Plain holders for seat-screen state. Nothing in this class reads them.
     * SeatCounter: a single seat was tapped; x/y is where it sits on screen, orderIndex picks its
     * gif and sound, selected tells whether the tap selected it.
     */
    public static class SeatCounter {
        public int x;
        public int y;
        public int orderIndex;
        public boolean selected;
    }

    public static class BestSeatRecommend {
        public boolean hasBest;
        public MovieBest best;
        public List<MovieSeatInfoBean> seatInfos;
        public int recommendCount;
    }

    public static class SeatSelectionState {
        public boolean selected;
        public MovieSeatInfoBean seat;
        public List<MovieSeatInfoBean> selectedSeats;
        public boolean overLimit;
        public int limit;
    }

    /**
     * Result of a seat pick: errorType -1 none, 1 other region, 2 buy limit (buyNumLimit) reached,
     * 3 other section.
     */
    public static class SeatPosition {
        public int errorType;
        public int buyNumLimit;
    }

}
