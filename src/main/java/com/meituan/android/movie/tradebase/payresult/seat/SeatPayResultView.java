package com.meituan.android.movie.tradebase.payresult.seat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.payresult.seat.view.DealsStatusDisplay;
import com.meituan.android.movie.tradebase.payresult.seat.view.FailedResultView;
import com.meituan.android.movie.tradebase.payresult.seat.view.MigrateResultView;
import com.meituan.android.movie.tradebase.payresult.seat.view.OrderResultView;
import com.meituan.android.movie.tradebase.payresult.seat.view.ResultStatusView;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

import java.io.Serializable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 在线选座支付成功（出票）/失败页面
 */
public class SeatPayResultView extends ActivityDelegate<Host> implements SeatOrderView{

    /**
     * Carries retries of the order id from the error layout; loadOrders puts the initial id in
     * front.
     */
    public PublishSubject<Long> orderIdSubject;

    /**
     * A new FailedResultView is pushed on every failed result. Both rebuy and order-list bindings
     * switchMap to the newest view's clicks.
     */
    public PublishSubject<FailedResultView> pendingPaySubject;

    public PublishSubject<ResultStatusView> ticketViewSubject;

    public long orderId;

    public MovieSeatOrder seatOrder;

    public MovieLoadingLayoutBase loadingLayout;

    public View contentView;

    /**
     * Starts empty so a view shown before any status arrives gets a non-null text.
     */
    public String dealsStatusDesc = "";

    public Action1<MovieSeatOrder> orderListener;

    public SeatOrderPresenter seatOrderPresenter = new SeatOrderPresenter();

    public SeatPayResultView(FragmentActivity activity, Host host) {
        super(activity, host);
    }

    @Override
    public void showLoadOrderError(Throwable e) {
        loadingLayout.setState(3);
        showError(e);
    }

    /**
     * Must run before the first showSeatOrder. PublishSubject does not replay, so a view pushed
     * before these subscriptions would never have its clicks handled.
     */
    public final void bindIntents() {
        bindCinemaListIntent();//重新购买跳转
        bindOrderListIntent();//到订单列表跳转
        bindTicketIntent();//取票界面跳转
    }

    public final void bindTicketIntent() {
        ticketViewSubject.switchMap(new Func1<ResultStatusView, Observable<MovieSeatOrder>>() {
            @Override
            public Observable<MovieSeatOrder> call(ResultStatusView orderResultView) {
                return orderResultView.toOrderListClicks();
            }
        }).retry()
                .subscribe(new Action1<MovieSeatOrder>() {
                    @Override
                    public void call(MovieSeatOrder seatOrder) {
                        navigateTo(1, seatOrder);
                    }
                }, Actions.empty());
    }

    public final void bindOrderListIntent() {
        pendingPaySubject.switchMap(new Func1<FailedResultView, Observable<MovieSeatOrder>>() {
            @Override
            public Observable<MovieSeatOrder> call(FailedResultView pendingResultView) {
                return pendingResultView.toOrderListClicks();
            }
        }).retry()
                .subscribe(new Action1<MovieSeatOrder>() {
                    @Override
                    public void call(MovieSeatOrder seatOrder) {
                        navigateTo(4, seatOrder);
                    }
                },
                Actions.empty());
    }

    public final void bindCinemaListIntent() {
        pendingPaySubject.switchMap(new Func1<FailedResultView, Observable<MovieSeatOrder>>() {
            @Override
            public Observable<MovieSeatOrder> call(FailedResultView seatOrderPendingPayView) {
                return seatOrderPendingPayView.rebuyClicks();
            }
        }).retry().subscribe(new Action1<MovieSeatOrder>() {
            @Override
            public void call(MovieSeatOrder seatOrder) {
                navigateTo(3, seatOrder);
            }
        }, Actions.empty());
    }

    @Override
    public void showRefreshOrderError(Throwable e) {
        showError(e);
    }

    public final void showError(Throwable e) {
        // No snackbar once the activity is finishing.
        if (!isFinishing()) {
            MovieSnackbarUtils.show(activity, ErrorUtils.getNetworkErrorMessage(getAppContext(), e));
        }
    }

    @Override
    public void applyRouteRules(Bundle args) {
        super.applyRouteRules(args);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong gives 0 when the key is absent; in that case the URI query is read
            // ("orderid" or "orderId", default 0).
            orderId = bundle.getLong("orderId");
        }
        if (orderId <= 0 && getIntent().getData() != null) {
            orderId = UriQueryUtils.getLongFromKeys(getIntent().getData(), new String[] {"orderid", "orderId"}, 0L);
        }
        // The subjects are created before bindIntents and attachView subscribe to them.
        orderIdSubject = PublishSubject.create();
        pendingPaySubject = PublishSubject.create();
        ticketViewSubject = PublishSubject.create();
        loadingLayout = new MovieLoadingLayoutBase(getActivity());
        // Tapping the error layout re-emits the current id into loadOrders, which fetches again.
        loadingLayout.setOnErrorLayoutClickListener(layout -> orderIdSubject.onNext(orderId));
        loadingLayout.addView(inflateContentView());
        setContentView(loadingLayout);
        bindIntents();
        // attachView subscribes to loadOrders, and startWith fetches the order at once.
        // pollSeatOrder adds a second fetch cycle starting 5 s later.
        seatOrderPresenter.attachView(this);
        seatOrderPresenter.pollSeatOrder(orderId);
    }

    @Override
    public Observable<Long> loadOrders() {
        return orderIdSubject.startWith(orderId).doOnNext(new Action1<Long>() {
            @Override
            public void call(Long id) {
                loadingLayout.setState(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        seatOrderPresenter.detachView();
    }

    @Override
    public boolean onBackPressedHandled() {
        // Back is always consumed; while the order is ticketing it does nothing.
        if (isNotTicketing()) {
            navigateTo(2, null);
        }
        return true;
    }

    public final boolean isNotTicketing() {
        // Before the first order arrives seatOrder is null, which counts as not ticketing.
        return seatOrder == null || !seatOrder.isTicketing();
    }

    public View inflateContentView() {
        return View.inflate(activity, R.layout.movie_activity_seat_payresult, null);
    }

    public final void updateDealsStatusDesc(String dealsStatusDesc) {
        this.dealsStatusDesc = dealsStatusDesc;
        // Only content views that implement DealsStatusDisplay show the text. The field keeps it,
        // so a view created later gets it in showSeatOrder.
        if (contentView instanceof DealsStatusDisplay) {
            ((DealsStatusDisplay) contentView).setDealsStatusDesc(this.dealsStatusDesc);
        }
    }

    // navigateFrom: 1 order, 2 back pressed, 3 buy again, 4 order list
    public final void navigateTo(int navigateFrom, Object orderIntent) {
        // After the first navigation finishes the activity, later triggers return here.
        if (isFinishing()) {
            return;
        }
        // Every source goes to the same pay-seat route for this orderId; only the extras differ.
        // The activity then finishes.
        Intent intent = RouteIntents.paySeatIntent(orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (navigateFrom == 2) {
            intent.putExtra("fromPage", true);
        }
        else if (navigateFrom == 3) {
            intent.putExtra("cinema_list", true);
            // orderIntent must be Serializable here; back press passes null and never reaches this
            // branch.
            intent.putExtra("seatOrder", (Serializable)orderIntent);
        }
        else if (navigateFrom == 4) {
            intent.putExtra("orderList", true);
        }
        else if (navigateFrom == 1) {
            intent.putExtra("order", true);
            intent.putExtra("seatOrder", (Serializable)orderIntent);
        }

        startActivitySafely(intent);
        finish();
    }

    @Override
    public void showSeatOrder(MovieSeatOrder seatOrder) {
        loadingLayout.setState(1);
        this.seatOrder = seatOrder;
        // Navigation happens here, but the rest of the method still runs: the deals-status fetch
        // and the listener.
        if (seatOrder.isTicketSuccess()) {
            navigateTo(1, seatOrder);
        }
        else if (seatOrder.statusShowTicket()) {
            // An existing result view is updated in place. Only new ones go to ticketViewSubject,
            // so the click bindings follow the view on screen.
            if (contentView instanceof ResultStatusView) {
                ((ResultStatusView) contentView).setData(seatOrder);
            }
            else {
                ResultStatusView ticketView;
                if (seatOrder.isMigrateTarget()) {
                    ticketView = new MigrateResultView(activity);
                }
                else {
                    ticketView = new OrderResultView(activity);
                }
                ticketView.setData(seatOrder);
                ticketViewSubject.onNext(ticketView);
                contentView = ticketView;
                ViewStubUtils.replaceViewStub(super.findView(R.id.content), ticketView);
            }
        }
        else {
            // The failed view is rebuilt and pushed on every call, so the switchMap bindings move
            // to the newest one.
            FailedResultView pendingPayView = new FailedResultView(activity);
            pendingPayView.setData(seatOrder);
            contentView = pendingPayView;
            pendingPaySubject.onNext(pendingPayView);
            ViewStubUtils.replaceViewStub(super.findView(R.id.content), pendingPayView);
        }
        // Puts the cached description on the new content view before a fresh one is fetched.
        updateDealsStatusDesc(dealsStatusDesc);
        // Every result triggers a deals-status fetch, including each poll result.
        seatOrderPresenter.loadRelationDealsPayStatus(seatOrder);
        Action1<MovieSeatOrder> orderListener = this.orderListener;
        if (orderListener != null) {
            orderListener.call(seatOrder);
        }
    }

    @Override
    public void showDealsStatusDesc(String dealsStatusDesc) {
        if (isFinishing()) {
            return;
        }
        updateDealsStatusDesc(dealsStatusDesc);
    }

    @Override
    public Observable<MovieSeatOrder> refreshClicks() {
        // Refresh clicks come only from the current ResultStatusView; a failed result view adds no
        // refresh clicks here.
        return ticketViewSubject.switchMap(new Func1<ResultStatusView, Observable<MovieSeatOrder>>() {
            @Override
            public Observable<MovieSeatOrder> call(ResultStatusView orderResultView) {
                return orderResultView.refreshClicks();
            }
        });
    }
}
