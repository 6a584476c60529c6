package com.meituan.android.movie.tradebase.seat.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.seat.intent.RecommendClickIntent;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfoBean;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatPrice;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Card for one selected seat; tapping it emits that seat's bean.
 */
public class SeatPriceCardView extends RelativeLayout implements RecommendClickIntent<MovieSeatInfoBean> {
    public TextView promotionHuiText;
    public TextView seatText;
    public TextView priceText;
    public View closeButton;
    public MovieSeatInfoBean seatInfoBean;

    public SeatPriceCardView(Context context, MovieSeatPrice.MovieSeatPriceDes seatPriceDes,MovieSeatInfoBean seatInfoBean) {
        super(context);
        this.seatInfoBean = seatInfoBean;
        // The seats string must hold at least two ':'-separated parts, or reading seatArray[1]
        // throws. Example: "5:12" fills row 5, column 12 into the formatted tag.
        String[] seatArray = seatInfoBean.getSeats().split(":");
        String rowColumn = CopyWriterStore.getInstance().getFormattedString(R.string.movie_seats_row_column_tag, seatArray[0], seatArray[1]);
        inflate(context, R.layout.movie_item_seat_price, this);
        setBackgroundResource(R.drawable.movie_bg_price_card);
        closeButton = findViewById(R.id.close);
        promotionHuiText = (TextView) findViewById(R.id.promotion_hui);
        seatText = (TextView) findViewById(R.id.seat);
        priceText = (TextView) findViewById(R.id.price);
        seatText.setText(rowColumn);
        priceText.setText(seatPriceDes.price);
        // The promotion tag goes through setTextOrGone; the price is set as given.
        ViewUtils.setTextOrGone(promotionHuiText, seatPriceDes.activity);

    }

    @Override
    public Observable<MovieSeatInfoBean> recommendClickEvents() {
        // Only the first tap in any 400ms window passes. The bean is the one given at construction
        // and is delivered on the main thread.
        return ClickObservable.clicks(this)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Void, MovieSeatInfoBean>() {
                    @Override
                    public MovieSeatInfoBean call(Void aVoid) {
                        return seatInfoBean;
                    }
                });
    }
}
