package com.meituan.android.movie.tradebase.indep.emember.payresult;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardStatusInfo;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Actions;

public class EmemberCardStatusPresenter extends PresenterBase<EmemberCardPayResultView> {

    public long applyOrderId;
    public long ememberCardId;

    public EmemberCardStatusPresenter(long applyOrderId, long ememberCardId) {
        this.applyOrderId = applyOrderId;
        this.ememberCardId = ememberCardId;
    }

    @Override
    public void attachView(EmemberCardPayResultView attachedView) {
        // Each view stream is subscribed here. The delegate emits its first params only after this
        // returns, so loadOrders must be subscribed in this method.
        super.attachView(attachedView);
        subscribeStatusRetry();
        startPolling();
        subscribeRefreshRetry();
        subscribeDefaultAction();
        subscribeSeatOrderAction();
        subscribeHomeAction();
        subscribeCardDetailAction();
        subscribeSuccessAction();
    }

    /**
     * Waits 5 s, fetches, and repeats for at most 20 fetches, about 100 s plus request time.
     * takeUntil emits the first status other than 5 and then stops. Any error ends polling
     * silently.
     */
    public final void startPolling() {
        addSubscription(Observable.just("")
                .delay(5, TimeUnit.SECONDS)
                .flatMap(s -> fetchStatus())
                .repeat(20)
                .takeUntil(movieEmemberCardStatusInfo -> movieEmemberCardStatusInfo.getApplyStatus() != 5)
                .compose(RxTransformers.applySchedulers())
                .subscribe(movieEmemberCardStatusInfo -> {
                    view.showStatus(movieEmemberCardStatusInfo);
                }, Actions.empty()));
    }

    public final void subscribeHomeAction() {
        // Subscribing is what makes the view's doOnNext navigation run; the actions themselves are
        // no-ops.
        view.toMovieHomeClicks().subscribe(Actions.empty(), Actions.empty());
    }

    public final void subscribeSeatOrderAction() {
        view.toPaySeatClicks().subscribe(Actions.empty(), Actions.empty());
    }

    public final void subscribeCardDetailAction() {
        view.reopenClicks().subscribe(Actions.empty(), Actions.empty());
    }

    public final void subscribeStatusRetry() {
        // Each params emission starts its own fetch. Fetch errors are handled inside, so they do
        // not end the loadOrders stream; retry() resubscribes if it errors itself.
        view.loadOrders().retry().subscribe(
            movieEmemberCardPayResultParams -> addSubscription(fetchStatus()
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<>(movieEmemberCardStatusInfo -> {
                    view.showStatus(movieEmemberCardStatusInfo);
                }, throwable -> {
                    // The view may already be detached when a request fails.
                    if (view != null) {
                        view.showError(throwable);
                        MovieLogger.error(
                                view.getHostClass(),
                                "get discount card status",
                                throwable);
                    }
                }))));
    }

    public final void subscribeRefreshRetry() {
        // Same as the load path, but failures go to showRefreshError instead of the full error
        // state.
        view.refreshClicks().retry().subscribe(
            refreshParams -> addSubscription(fetchStatus()
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<>(movieEmemberCardStatusInfo -> {
                    view.showStatus(movieEmemberCardStatusInfo);
                }, throwable -> {
                    if (view != null) {
                        view.showRefreshError(throwable);
                        MovieLogger.error(
                                view.getHostClass(),
                                "refresh discount card status",
                                throwable);
                    }
                }))));
    }

    public final void subscribeSuccessAction() {
        view.toBuyClicks().subscribe(Actions.empty(), Actions.empty());
    }

    public final void subscribeDefaultAction() {
        view.seeDetailClicks().subscribe(Actions.empty(), Actions.empty());
    }

    public final Observable<MovieEmemberCardStatusInfo> fetchStatus() {
        // A new service is created per call, always with refresh set to true.
        return MovieEmemberCardService.create().fetchCardStatus(applyOrderId, ememberCardId, true);
    }
}
