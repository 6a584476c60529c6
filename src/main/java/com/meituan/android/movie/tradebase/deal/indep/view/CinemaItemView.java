package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderRefreshSource;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderStateSource;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * One cinema row. Both click streams emit whichever cinema the last setData bound, which is null
 * before any bind.
 */
public class CinemaItemView extends RelativeLayout implements DataBindable<MovieCinema>, DealOrderRefreshSource<MovieCinema>, DealOrderStateSource<MovieCinema> {

    public MovieCinema cinema;
    public TextView nameView;
    public TextView addressView;
    public TextView distanceView;
    public View callButton;

    public CinemaItemView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public Observable<MovieCinema> callClicks() {
        // throttleFirst drops repeat taps within 400 ms of the first one. The cinema is read when
        // the tap happens, not when the stream is built.
        return ClickObservable.clicks(callButton).throttleFirst(400, TimeUnit.MILLISECONDS).map(ignored -> cinema);
    }

    @Override
    public Observable<MovieCinema> itemClicks() {
        return ClickObservable.clicks(this).throttleFirst(400, TimeUnit.MILLISECONDS).map(ignored -> cinema);
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_item_merchant, this);
        // The row takes the merchant_item id, so a later lookup by that id finds this row.
        setId(R.id.merchant_item);
        nameView = (TextView) findViewById(R.id.merchant_name);
        addressView = (TextView) findViewById(R.id.merchant_address);
        distanceView = (TextView) findViewById(R.id.distance);
        callButton = findViewById(R.id.call_button);
    }

    @Override
    public void setData(MovieCinema movieMerchant) {
        // Assign the field before binding text so clicks emit this cinema. The argument must be
        // non-null because its fields are read directly.
        this.cinema = movieMerchant;
        ViewUtils.setTextOrGone(nameView, movieMerchant.name);
        ViewUtils.setTextOrGone(addressView, movieMerchant.addr);
        ViewUtils.setTextOrGone(distanceView, movieMerchant.distanceText);
    }

}
