package com.meituan.android.movie.tradebase.seat.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatPriceDetail;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * One row of the price breakdown.
 */
public class SeatPriceDetailView extends LinearLayout {
    public TextView priceText;
    public TextView descText;

    public SeatPriceDetailView(Context context, MovieSeatPriceDetail.MovieSeatPriceDetailItem priceItem) {
        super(context);
        inflate(context, R.layout.movie_item_seat_price_detail, this);
        priceText = (TextView) findViewById(R.id.price);
        descText = (TextView) findViewById(R.id.desc);
        // priceItem must be non-null. Each field is set through setTextOrGone.
        ViewUtils.setTextOrGone(priceText, priceItem.price);
        ViewUtils.setTextOrGone(descText, priceItem.getDesc());
    }
}
