package com.meituan.android.movie.tradebase.deal;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.service.MovieDealService;

import rx.functions.Actions;

/**
 * 电影院团购列表 Presenter
 */
public class DealPresenter extends PresenterBase<DealView> {

    /**
     * service used to load deals
     */
    public MovieDealService dealService;

    /**
     * public constructor
     */
    public DealPresenter() {
        dealService = MovieDealService.create();
    }

    @Override
    public void attachView(DealView view) {
        super.attachView(view);
        // retry resubscribes after an error so purchase clicks keep working. The view's doOnNext
        // does the actual work.
        view.refreshes().retry()
                .subscribe(Actions.empty(), Actions.empty());
        view.getSource()
                .onErrorReturn(throwable -> null)
                .subscribe(Actions.empty(), Actions.empty());

        // Both subscribe to view streams, so they must run after super.attachView has set view.
        loadDeals();
        refreshDeals();
    }

    /**
     * 拉取团购信息
     */
    public void loadDeals() {
        // Every load request starts a new service call with refresh false, registered through
        // addSubscription.
        view.loadOrders().subscribe(
                        req -> addSubscription(
                                dealService.getDealListDefault(req.cinemaId, false)
                                        .compose(RxTransformers.defaultTransformer())
                                        .subscribe(new ErrorHandlingSubscriber<>(
                                                        this.view::showDeals,
                                                        throwable -> {
                                                            // The view may already be detached when the error
                                                            // arrives.
                                                            if (this.view != null) {
                                                                this.view.showLoadError(throwable);
                                                                MovieLogger.error(this.view.getHostClass(),
                                                                        "load deals",
                                                                        throwable);
                                                            }
                                                        }
                                                )
                                        )
                        ),
                Actions.empty()
        );
    }
    public void refreshDeals() {
        // Pull-to-refresh calls the service with refresh true. Errors go to showRefreshError, so
        // the loading layout is left as it is.
        view.refreshClicks()
                .subscribe(req -> addSubscription(
                  dealService.getDealListDefault(req.cinemaId, true)
                        .compose(RxTransformers.defaultTransformer())
                        .subscribe(new ErrorHandlingSubscriber<>(
                        this.view::showDeals,
                        throwable -> {
                            if (this.view != null) {
                                this.view.showRefreshError(throwable);
                                MovieLogger.error(this.view.getHostClass(),
                                        "refresh deals",
                                        throwable);
                            }
                        }
                ))
                ), Actions.empty());
    }

    /**
     * 拉取团购信息的参数
     */
    public static final class DealRequest {

        /**
         * cinema id
         */
        public final long cinemaId;

        /**
         * public constructor
         * @param cinemaId cinema id
         * @param refresh is refresh or load
         */
        public DealRequest(long cinemaId, boolean refresh) {
            // refresh is accepted but not stored. loadDeals and refreshDeals pass their own flag
            // to the service.
            this.cinemaId = cinemaId;
        }
    }
}
