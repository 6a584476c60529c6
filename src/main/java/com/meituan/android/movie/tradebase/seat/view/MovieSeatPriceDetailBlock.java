package com.meituan.android.movie.tradebase.seat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatPriceDetail;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Price breakdown panel: an original price line plus one SeatPriceDetailView per detail item.
 */
public class MovieSeatPriceDetailBlock extends RelativeLayout implements DataBindable<MovieSeatPriceDetail> {

    public ViewGroup priceDetailsContainer;
    public TextView originalPriceView;
    public View closeView;

    /**
     * The inflated layout must provide the close, original_price and price_details ids.
     */
    public MovieSeatPriceDetailBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        RelativeLayout.inflate(context, R.layout.movie_block_seat_price, this);
        closeView = findViewById(R.id.close);
        originalPriceView = (TextView) findViewById(R.id.original_price);
        priceDetailsContainer = (ViewGroup) findViewById(R.id.price_details);
    }

    /**
     * Clicks are delivered on the main thread, so subscribers can touch views directly.
     */
    public Observable<Void> closeClicks() {
        return ClickObservable.clicks(closeView)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setData(MovieSeatPriceDetail priceDetail) {
        // Hidden when there is nothing to list or when display is false.
        if (priceDetail == null || priceDetail.detail == null || priceDetail.detail.length == 0
                || !priceDetail.display) {
            setVisibility(GONE);
            return;
        }

        ViewUtils.setTextOrGone(originalPriceView, CopyWriterStore.getInstance().getFormattedString(R.string.movie_original_price, priceDetail.originPrice));
        // Cleared first so a rebind does not stack rows from an earlier price.
        priceDetailsContainer.removeAllViews();
        for (MovieSeatPriceDetail.MovieSeatPriceDetailItem detail : priceDetail.detail) {
            priceDetailsContainer.addView(new SeatPriceDetailView(getContext(), detail));
        }
    }
}
