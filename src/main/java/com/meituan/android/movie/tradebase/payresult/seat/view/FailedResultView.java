package com.meituan.android.movie.tradebase.payresult.seat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RebuyIntent;
import com.meituan.android.movie.tradebase.payresult.seat.intent.ToOrderListIntent;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 失败订单状态view
 */
public class FailedResultView extends LinearLayout implements DataBindable<MovieSeatOrder>, DealsStatusDisplay, ToOrderListIntent<MovieSeatOrder>, RebuyIntent<MovieSeatOrder> {

    public TextView titleView;

    public TextView subtitleView;

    public TextView descView;

    public View toOrderListView;

    public View rebuyView;

    public MovieSeatOrder seatOrder;

    /**
     * The view stays hidden until setData receives a non-null order.
     */
    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.inflate(getContext(), R.layout.movie_seat_pay_status_failed, this);
        titleView = (TextView) super.findViewById(R.id.title);
        subtitleView = (TextView) super.findViewById(R.id.subtitle);
        descView = (TextView) super.findViewById(R.id.desc);
        toOrderListView = super.findViewById(R.id.to_order_list);
        rebuyView = super.findViewById(R.id.rebuy);
        setVisibility(GONE);
    }

    @Override
    public void setData(MovieSeatOrder seatOrder) {
        // The field is stored before setTitle and setDesc. They read it through isMigrateOrder, so
        // the order of these steps matters.
        this.seatOrder = seatOrder;
        if (seatOrder == null) {
            setVisibility(GONE);
        } else {
            setTitle(seatOrder);
            setDesc(seatOrder);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setDealsStatusDesc(String text) {
        ViewUtils.setTextOrGone(subtitleView, text);
    }

    /**
     * Taps within 400 ms of an emitted tap are dropped. Emits the order held at click time, which
     * is null after setData(null).
     */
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

    /**
     * Same 400 ms throttle as toOrderListClicks. Emits the order current at click time.
     */
    @Override
    public Observable<MovieSeatOrder> rebuyClicks() {
        return ClickObservable.clicks(rebuyView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Object, MovieSeatOrder>() {
                    @Override
                    public MovieSeatOrder call(Object view) {
                        return seatOrder;
                    }
                });
    }

    public FailedResultView(Context context) {
        this(context, null);
    }

    public FailedResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 判断是否是改签单，逻辑为seatOrder不为空并且是改签目标订单
     *
     * @return 是否是改签单
     */
    public final boolean isMigrateOrder() {
        return seatOrder != null && seatOrder.isMigrateTarget();
    }

    /**
     * Migrate orders use the target sub-description, others use the order's status description.
     * Both fall back to the generic failure tip. Non-migrate orders need getOrder() to be
     * non-null.
     */
    public void setDesc(@NonNull final MovieSeatOrder seatOrder) {
        if (isMigrateOrder()) {
            String targetStatusSubDesc = seatOrder.getMigrateTargetStatusSubDesc();
            String defaultDesc = CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_order_result_fail_tip);
            ViewUtils.setTextWithFallback(descView, targetStatusSubDesc, defaultDesc);
        } else {
            String desc = seatOrder.getOrder().getStatusDesc();
            String defaultDesc = CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_order_result_fail_tip);
            ViewUtils.setTextWithFallback(descView, desc, defaultDesc);
        }
    }

    /**
     * Only migrate orders take their title from the order. Other orders always show the fixed
     * failure text.
     */
    public void setTitle(@NonNull final MovieSeatOrder seatOrder) {
        if (isMigrateOrder()) {
            String targetStatusDesc = seatOrder.getMigrateTargetStatusDesc();
            String defaultDesc = CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_order_endorse_fail);
            ViewUtils.setTextWithFallback(titleView, targetStatusDesc, defaultDesc);
        } else {
            ViewUtils.setTextOrGone(titleView, CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_order_result_fail));
        }
    }
}
