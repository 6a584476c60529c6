package com.meituan.android.movie.tradebase.deal.indep;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealDetail;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.service.MovieDealService;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;

/**
 * On attach, subscribes to every view stream and turns load and refresh requests into deal service
 * calls.
 */
public class MovieDealDetailPresenter extends PresenterBase<DealDetailView> {

    public MovieDealService dealService;//团购service

    public MovieDealDetailPresenter() {
        dealService = MovieDealService.create();
    }

    @Override
    public void attachView(final DealDetailView view) {
        super.attachView(view);
        loadDetail();
        refreshDetail();
        subscribeBuy();
        // Side effects live in the view's doOnNext, so the empty actions only keep those streams
        // subscribed; the empty error action stops an error from crashing, but the stream still
        // ends.
        addSubscription(view.phoneCallStream().subscribe(Actions.empty(), Actions.empty()));
        addSubscription(view.selectedCinemaStream().subscribe(Actions.empty(), Actions.empty()));
        addSubscription(view.cinemaListStream().subscribe(Actions.empty(), Actions.empty()));
    }

    public void loadDetail() {
        addSubscription(view.loadOrders()
                .retry()
                .subscribe(new Action1<DealRequest>() {
                    @Override
                    public void call(DealRequest dealRequestParams) {
                        Observable<DealRequest> just = Observable.just(dealRequestParams);
                        Observable<MovieDealDetail> detailObservable = just.flatMap(new Func1<DealRequest, Observable<MovieDealDetail>>() {
                            @Override
                            public Observable<MovieDealDetail> call(DealRequest request) {
                                // a detail already carried by the request is reused instead of fetched
                                if (request.detail != null) {
                                    return Observable.just(request.detail);
                                }
                                // The initial load passes false and pull-to-refresh passes true.
                                return requestDetailStream(request, false);
                            }
                        });
                        // Each request gets its own subscription, so overlapping requests can each
                        // deliver a result.
                        addSubscription(detailObservable
                                .compose(RxTransformers.asyncTransformer())
                                .subscribe(new ErrorHandlingSubscriber<>(new Action1<MovieDealDetail>() {
                                    @Override
                                    public void call(MovieDealDetail movieDealDetail) {
                                        view.showDealDetail(movieDealDetail);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // view is checked because the result can arrive after
                                        // detachView.
                                        if(view!=null){
                                            view.showLoadError(throwable);
                                            MovieLogger.error(view.getHostClass(), "load deal detail", throwable);
                                        }
                                    }
                                })));
                    }
                }));
    }

    public void refreshDetail() {
        addSubscription(view.refreshStream()
                .retry()
                .subscribe(new Action1<DealRequest>() {
                    @Override
                    public void call(DealRequest dealRequestParams) {
                        Observable<DealRequest> just = Observable.just(dealRequestParams);
                        Observable<MovieDealDetail> detailObservable = just.flatMap(new Func1<DealRequest, Observable<MovieDealDetail>>() {
                            @Override
                            public Observable<MovieDealDetail> call(DealRequest request) {
                                return requestDetailStream(request, true);
                            }
                        });
                        addSubscription(detailObservable
                                .compose(RxTransformers.asyncTransformer())
                                .subscribe(new ErrorHandlingSubscriber<>(new Action1<MovieDealDetail>() {
                                    @Override
                                    public void call(MovieDealDetail movieDealDetail) {
                                        view.showDealDetail(movieDealDetail);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        if(view!=null){
                                            view.showRefreshError(throwable);
                                            MovieLogger.error(view.getHostClass(), "refresh deal detail", throwable);
                                        }
                                    }
                                })));
                    }
                }, Actions.empty()));
    }

    public final void subscribeBuy() {
        // retry keeps buy clicks handled after any error in the chain.
        addSubscription(view.getSource().retry().subscribe(Actions.empty(), Actions.empty()));
    }

    public final Observable<MovieDealDetail> requestDetailStream(DealRequest request, boolean useCache) {
        return dealService.fetchDealDetail(request.dealId, request.cinemaId, useCache);
    }

    /**
     * Request state for load, refresh and buy; detail may be null, and deal is detail.dealDetail
     * when present.
     */
    public static class DealRequest {
        public MovieDealDetail detail;
        public MovieDeal deal;
        public long dealId;
        public long cinemaId;
    }

}
