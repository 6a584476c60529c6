package com.meituan.android.movie.tradebase.payresult.seat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.payresult.seat.intent.OrderListIntent;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 订单状态view
 */
public abstract class ResultStatusView extends LinearLayout implements DataBindable<MovieSeatOrder>, DealsStatusDisplay,
        OrderListIntent<MovieSeatOrder>, RefreshIntent<MovieSeatOrder> {

    public MovieTicketInfoBlock ticketInfoBlock;

    public TextView titleView;

    public TextView subtitleView;

    public TextView descView;

    public View toOrderListView;

    public Button refreshButton;

    public MovieSeatOrder seatOrder;

    /**
     * Holds the refresh countdown timers so they stop when the view is detached.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void setData(MovieSeatOrder seatOrder) {
        // Stored first, so click streams created earlier map to the latest order.
        this.seatOrder = seatOrder;
        if (seatOrder == null) {
            setVisibility(GONE);
        } else {
            ticketInfoBlock.setData(seatOrder);
            fillTitle(seatOrder, titleView);
            fillDesc(seatOrder, descView);
            setStatusView(seatOrder);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setDealsStatusDesc(String text) {
        ViewUtils.setTextOrGone(subtitleView, text);
    }

    @Override
    public Observable<MovieSeatOrder> toOrderListClicks() {
        return ClickObservable.clicks(toOrderListView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Object, MovieSeatOrder>() {
                    @Override
                    public MovieSeatOrder call(Object view) {
                        return seatOrder;
                    }
                });
    }

    @Override
    public void onDetachedFromWindow() {
        // Once unsubscribed, the composite cancels any countdown added later as soon as it is
        // added.
        subscriptions.unsubscribe();
        super.onDetachedFromWindow();
    }

    /**
     * Restores the button after a countdown ends or fails.
     */
    public void enableRefresh() {
        refreshButton.setEnabled(true);
        refreshButton.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_refresh_ticket_result));
    }

    public ResultStatusView(Context context) {
        this(context, null);
    }

    public ResultStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The view stays hidden until setData receives a non-null order.
     */
    public final void initViews() {
        LinearLayout.inflate(getContext(), R.layout.movie_seat_pay_status_with_ticket, this);
        ticketInfoBlock = (MovieTicketInfoBlock) super.findViewById(R.id.ticket_info);
        titleView = (TextView) super.findViewById(R.id.title);
        subtitleView = (TextView) super.findViewById(R.id.subtitle);
        descView = (TextView) super.findViewById(R.id.desc);
        toOrderListView = super.findViewById(R.id.to_order_list);
        refreshButton = (Button) super.findViewById(R.id.refresh);
        setVisibility(GONE);
    }

    /**
     * Subclasses fill the title. They are called only from setData, with a non-null order.
     */
    public abstract void fillTitle(@NonNull final MovieSeatOrder seatOrder, @NonNull final TextView titleView);

    /**
     * Subclasses fill the description. They are called only from setData, with a non-null order.
     */
    public abstract void fillDesc(@NonNull final MovieSeatOrder seatOrder, @NonNull final TextView descView);

    /**
     * There is no throttle here. The button is disabled during the countdown instead, and each
     * subscriber to this stream starts its own countdown per click.
     */
    @Override
    public Observable<MovieSeatOrder> refreshClicks() {
        return ClickObservable.clicks(refreshButton)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Blocks further taps until the countdown completes or errors.
                        refreshButton.setEnabled(false);
                        // 倒计时5秒，结束或出错后恢复刷新按钮
                        subscriptions.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(6)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                               @Override
                                               public void call(Long aLong) {
                                                   // interval(0, 1s).take(6) emits 0 through 5, so the
                                                   // label counts 5, 4, 3, 2, 1, 0. After about 5 s the
                                                   // stream completes and the button is re-enabled.
                                                   refreshButton.setText(CopyWriterStore.getInstance().getFormattedString(
                                                           R.string.movie_manual_refreshing, 5 - aLong));
                                               }
                                           },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                enableRefresh();
                                            }
                                        },
                                        new Action0() {
                                            @Override
                                            public void call() {
                                                enableRefresh();
                                            }
                                        }));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Object, MovieSeatOrder>() {
                    @Override
                    public MovieSeatOrder call(Object o) {
                        return seatOrder;
                    }
                });
    }

    /**
     * Unknown status swaps in a static warning icon. Otherwise the looping ticketing animation is
     * created, unless the status view already is one, so repeated setData calls do not restart it.
     */
    public void setStatusView(@NonNull final MovieSeatOrder seatOrder) {
        if (seatOrder.isUnknownStatus()) {
            // Stops any running animation on the current status view before it is replaced.
            super.findViewById(R.id.status_view).clearAnimation();
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.movie_ic_pay_seat_result_warning);
            ViewStubUtils.replaceViewStub(super.findViewById(R.id.status_view), imageView);
        } else if (!(super.findViewById(R.id.status_view) instanceof MovieTicketingShowView)) {
            MovieTicketingShowView ticketingView = new MovieTicketingShowView(getContext());
            ticketingView.startShowAnimation();
            ViewStubUtils.replaceViewStub(super.findViewById(R.id.status_view), ticketingView);
        }
    }
}
