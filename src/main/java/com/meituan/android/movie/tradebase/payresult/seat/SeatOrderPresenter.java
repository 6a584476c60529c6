package com.meituan.android.movie.tradebase.payresult.seat;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrderWrapper;
import com.meituan.android.movie.tradebase.service.MovieOrderService;
import com.meituan.android.movie.tradebase.service.MovieSeatService;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;

/**
 * Loads, refreshes and polls one seat order, and hands every result to the attached view through
 * showSeatOrder.
 */
public class SeatOrderPresenter extends PresenterBase<SeatOrderView> {

    public MovieOrderService orderService = MovieOrderService.create();

    public SeatOrderPresenter() {
        MovieSeatService.createDefault();
    }

    @Override
    public void attachView(SeatOrderView view) {
        // super.attachView must run first so view is set before the two subscriptions read it.
        super.attachView(view);
        loadSeatOrder();
        refreshSeatOrder();
    }

    public final void loadSeatOrder() {
        // Every id from loadOrders starts its own fetch. switchMap only wraps a single id, so a
        // second id does not cancel a fetch that is still running.
        view.loadOrders().subscribe(new Action1<Long>() {
            @Override
            public void call(Long orderId) {
                addSubscription(Observable.just(orderId)
                                .switchMap(new Func1<Long, Observable<MovieSeatOrder>>() {
                                    @Override
                                    public Observable<MovieSeatOrder> call(Long orderId) {
                                        return fetchSeatOrder(orderId);
                                    }
                                })
                                .compose(RxTransformers.<MovieSeatOrder>applySchedulers())
                                .subscribe(new ErrorHandlingSubscriber<MovieSeatOrder>(new Action1<MovieSeatOrder>() {
                                    @Override
                                    public void call(MovieSeatOrder seatOrder) {
                                        view.showSeatOrder(seatOrder);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // view is null once detached, so the error path checks it
                                        // before use.
                                        if (view != null) {
                                            view.showLoadOrderError(throwable);
                                            MovieLogger.error(view.getHostClass(), "load seat order", throwable);
                                        }
                                    }
                                })));
            }
        });
    }

    public final void refreshSeatOrder() {
        // retry() resubscribes if the click stream itself errors. Fetch errors are handled inside
        // and never reach it, so refresh keeps working after a failed request.
        view.refreshClicks().retry().subscribe(new Action1<MovieSeatOrder>() {
            @Override
            public void call(final MovieSeatOrder movieSeatOrder) {
                addSubscription(Observable.just(movieSeatOrder)
                                .flatMap(new Func1<MovieSeatOrder, Observable<MovieSeatOrder>>() {
                                    @Override
                                    public Observable<MovieSeatOrder> call(MovieSeatOrder seatOrder) {
                                        return fetchSeatOrder(seatOrder.getId());
                                    }
                                })
                                .compose(RxTransformers.<MovieSeatOrder>applySchedulers())
                                .subscribe(new ErrorHandlingSubscriber<MovieSeatOrder>(new Action1<MovieSeatOrder>() {
                                    @Override
                                    public void call(MovieSeatOrder seatOrder) {
                                        view.showSeatOrder(seatOrder);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        if (view != null) {
                                            view.showRefreshOrderError(throwable);
                                            MovieLogger.error(view.getHostClass(), "refresh seat order", throwable);
                                        }
                                    }
                                })));
            }
        }, Actions.empty());
    }

    public void loadRelationDealsPayStatus(final MovieSeatOrder seatOrder) {
        // The source emits exactly one order, so the inner fetch runs once per call.
        Observable.just(seatOrder)
                .retry()
                .subscribe(new Action1<MovieSeatOrder>() {
                    @Override
                    public void call(final MovieSeatOrder seatOrder) {
                        // Errors are only logged, so the description already shown stays as it
                        // was.
                        addSubscription(orderService.fetchRelationOrdersStatus(seatOrder.getId())
                                .compose(RxTransformers.<String>applySchedulers())
                                .subscribe(new ErrorHandlingSubscriber<String>(
                                        view::showDealsStatusDesc,
                                        throwable -> {
                                            if (view != null) {
                                                MovieLogger.error(view.getHostClass(), "load relation deals pay status", throwable);
                                            }
                                        })));
                    }
                });
    }

    /**
     * Polling waits 5 s, fetches, and repeat(20) reruns the whole chain, delay included. That
     * gives at most 20 fetches at least 5 s apart, about 100 s plus request time.
     */
    public void pollSeatOrder(final long orderId) {
        // just(orderId).subscribe runs at once on the calling thread; only the inner chain is
        // tracked through addSubscription.
        Observable.just(orderId).subscribe(new Action1<Long>() {
            @Override
            public void call(Long id) {
                addSubscription(Observable.just(id)
                        .delay(5, TimeUnit.SECONDS)
                        .map(new OrderIdFunc(id))
                        .switchMap(new Func1<Long, Observable<MovieSeatOrder>>() {
                            @Override
                            public Observable<MovieSeatOrder> call(Long id) {
                                return fetchSeatOrder(id);
                            }
                        })
                        .repeat(20)
                        .takeUntil(new Func1<MovieSeatOrder, Boolean>() {
                            @Override
                            public Boolean call(MovieSeatOrder order) {
                                return !order.isUnknownStatus() && !order.isTicketing();
                            }
                        })
                        .compose(RxTransformers.<MovieSeatOrder>applySchedulers())
                        .subscribe(new Action1<MovieSeatOrder>() {
                            @Override
                            public void call(MovieSeatOrder order) {
                                view.showSeatOrder(order);
                            }
                        }, Actions.empty()));
            }
        }, Actions.empty());
    }

    /**
     * Every load path goes through this and passes on only the unwrapped order from the detail
     * response.
     */
    public Observable<MovieSeatOrder> fetchSeatOrder(final long orderId) {
        return orderService.fetchSeatOrderDetail(orderId, false)
                .map(new Func1<MovieSeatOrderWrapper, MovieSeatOrder>() {
                    @Override
                    public MovieSeatOrder call(MovieSeatOrderWrapper wrapper) {
                        return wrapper.getData();
                    }
                });
    }

    /**
     * Returns the first argument and ignores the second.
     */
    public static Long firstArg(Long orderId, Long id) {
        return orderId;
    }
}
