package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.deal.model.MovieDealOrder;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.ViewUtils;

public class OrderInfoView extends LinearLayout implements DataBindable<MovieDealOrder> {

    public TextView orderIdView;
    public TextView payTimeView;
    public MoviePriceTextView amountView;

    public OrderInfoView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_block_deal_order_detail_order_info, this);

        // Horizontal padding only, taken from the shared dimension.
        final int padding = getResources().getDimensionPixelOffset(R.dimen.movie_padding_horizontal);
        setPadding(padding, 0, padding, 0);

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        setOrientation(VERTICAL);
        orderIdView = (TextView) findViewById(R.id.order_id);
        payTimeView = (TextView) findViewById(R.id.pay_time);
        amountView = (MoviePriceTextView) findViewById(R.id.amount);
        initExtras();
    }

    public final void initExtras() {
    }

    @Override
    public void setData(MovieDealOrder order) {
        // A null order hides the view.
        if (order == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The pay-time row is hidden when payTime is empty, though its text is still set.
        ViewUtils.setVisible(payTimeView, !TextUtils.isEmpty(order.payTime));
        payTimeView.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_deal_order_pay_time, order.payTime));
        // The id is inserted as a string into the order-id copy.
        orderIdView.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_deal_order_id, String.valueOf(order.id)));
        // The price is formatted by the price view first, then inserted into the total copy.
        String p = amountView.formatPrice(order.totalMoney);
        amountView.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_deal_order_total, p));
    }

}
