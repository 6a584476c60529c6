package com.meituan.android.movie.tradebase.payresult.seat.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * 改签订单状态view
 */
public class MigrateResultView extends ResultStatusView {

    /**
     * Unknown status shows fixed text, otherwise the migration target's texts.
     */
    public MigrateResultView(Context context) {
        super(context);
    }

    @Override
    public void fillTitle(@NonNull MovieSeatOrder seatOrder, @NonNull TextView titleView) {
        // The unknown title is set directly and is never hidden.
        if (seatOrder.isUnknownStatus()) {
            titleView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_pay_result_unknown));
        } else {
            // The title is hidden by setTextOrGone when the target status description is missing.
            ViewUtils.setTextOrGone(titleView, seatOrder.getMigrateTargetStatusDesc());
        }
    }

    @Override
    public void fillDesc(@NonNull MovieSeatOrder seatOrder, @NonNull TextView descView) {
        if (seatOrder.isUnknownStatus()) {
            descView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_pay_result_unknown_desc));
        } else {
            String targetStatusSubDesc = seatOrder.getMigrateTargetStatusSubDesc();
            String defaultDesc = CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_payresult_wait_tip2);
            // Falls back to the generic waiting tip when the target has no sub-description.
            ViewUtils.setTextWithFallback(descView, targetStatusSubDesc, defaultDesc);
        }
    }

}
