package com.meituan.android.movie.tradebase.payresult.seat.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * 普通订单状态view
 */
public class OrderResultView extends ResultStatusView {

    /**
     * The title never comes from the order, only from fixed copy for unknown or waiting status.
     */
    public OrderResultView(Context context) {
        super(context);
    }

    @Override
    public void fillTitle(@NonNull MovieSeatOrder seatOrder, @NonNull TextView titleView) {
        if (seatOrder.isUnknownStatus()) {
            ViewUtils.setTextOrGone(titleView, CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_pay_result_unknown));
        } else {
            ViewUtils.setTextOrGone(titleView, CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_payresult_wait_tip1));
        }
    }

    @Override
    public void fillDesc(@NonNull MovieSeatOrder seatOrder, @NonNull TextView descView) {
        if (seatOrder.isUnknownStatus()) {
            ViewUtils.setTextOrGone(descView, CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_pay_result_unknown_desc));
        } else {
            // Uses the order's status description when present, else the generic waiting tip.
            String orderStatusDesc = seatOrder.getOrderStatusDesc();
            String defaultDesc = CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_payresult_wait_tip2);
            ViewUtils.setTextWithFallback(descView, orderStatusDesc, defaultDesc);
        }
    }



}
