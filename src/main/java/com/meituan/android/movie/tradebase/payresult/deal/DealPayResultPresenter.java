package com.meituan.android.movie.tradebase.payresult.deal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.payresult.deal.model.DealOrder;
import com.meituan.android.movie.tradebase.payresult.deal.model.MovieDealPayStatus;
import com.meituan.android.movie.tradebase.payresult.deal.view.PayStatusView;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

import rx.Observable;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * Pay result page for deals.
 */

public class DealPayResultPresenter extends ActivityDelegate<Host> implements DealPayResultView {
    public MovieImageLoader imageLoader;
    public MovieLoadingLayoutBase loadingLayout;

    public DealPayStatusPoller poller;

    public long orderId;
    /**
     * retrySubject carries the order id from error-layout clicks into loadOrders. PublishSubject
     * replays nothing, so blockSubject listeners only see status views emitted after they
     * subscribe.
     */
    public PublishSubject<Long> retrySubject = PublishSubject.create();
    public PublishSubject<PayStatusView> blockSubject = PublishSubject.create();

    public DealPayResultPresenter(FragmentActivity activity) {
        super(activity, null);
        imageLoader = MovieImageLoaderHolder.getImageLoader();
    }

    @Override
    public void applyRouteRules(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);

        loadingLayout = new MovieLoadingLayoutBase(getActivity());
        // The loading layout must exist before the poller attaches, because loadOrders sets its
        // state on the first startWith emission.
        loadingLayout.addView(inflateContentView());
        loadingLayout.setOnErrorLayoutClickListener(layout -> retrySubject.onNext(orderId));
        setContentView(loadingLayout);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The id is read from any of three query key spellings, with 0 as the fallback.
        orderId = UriQueryUtils.getLongFromKeys(uri, new String[] {"orderId", "orderid", "order_id"}, 0);

        // The poller copies orderId here, so it must be parsed first. attachView immediately
        // starts the reload, the poll and the rebuy subscriptions.
        poller = new DealPayStatusPoller(orderId);
        poller.attachView(this);

        subscribeBlockActions();
        subscribeStatusRetry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        poller.detachView();
    }

    @Override
    public void showPayStatus(MovieDealPayStatus payStatus) {
        // Success shows a snackbar, opens the order detail and closes this page. Any other status,
        // including intermediate ones, rebuilds the status block.
        if (payStatus.isSuccess()) {
            String desc = CopyWriterStore.getInstance().getStringRes(R.string.movie_buy_success);
            MovieSnackbarUtils.show(getActivity(), desc);
            startActivitySafely(RouteIntents.dealOrderDetailIntent(orderId));
            finish();
        } else {
            PayStatusView statusView = new PayStatusView(activity);
            statusView.setImageLoader(imageLoader);
            statusView.setData(payStatus);
            // Emitted before the stub is replaced so the click subscriptions move to this new
            // view.
            blockSubject.onNext(statusView);

            ViewStubUtils.replaceViewStub(findView(R.id.pay_result_block), statusView);

            // content shown
            loadingLayout.setState(1);
        }
    }

    @Override
    public void showError(Throwable e) {
        // error shown
        loadingLayout.setState(3);
    }

    @Override
    public Observable<Long> loadOrders() {
        // startWith triggers the first load on subscription; later loads come only from
        // error-layout clicks. Each one first switches to the loading state.
        return retrySubject
                .startWith(orderId)
                // loading shown
                .doOnNext(orderId -> loadingLayout.setState(0));
    }

    @Override
    public Observable<DealOrder> refreshClicks() {
        // flatMap keeps rebuy clicks from every status view emitted so far. Each click becomes a
        // new DealOrder carrying the current orderId.
        return blockSubject.flatMap(PayStatusView::rebuyClicks)
                .map(unused -> {
                    DealOrder order = new DealOrder();
                    order.orderId = orderId;
                    return order;
                });
    }

    public final void subscribeStatusRetry() {
        // switchMap listens only to the latest status view. retry resubscribes after an error; a
        // refresh click closes the page.
        blockSubject.switchMap(PayStatusView::refreshClicks)
                .retry()
                .subscribe(unused -> finish(), Actions.empty());
    }

    public final void subscribeBlockActions() {
        // An order-list click opens the default order list and closes this page.
        blockSubject.switchMap(PayStatusView::toOrderListClicks)
                .retry()
                .subscribe(unused -> {
                    startActivitySafely(RouteIntents.defaultOrderListIntent());
                    finish();
                }, Actions.empty());
    }

    public final View inflateContentView() {
        return View.inflate(activity, R.layout.movie_activity_movie_deal_pay_result, null);
    }
}
