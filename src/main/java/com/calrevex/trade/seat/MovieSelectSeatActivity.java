package com.calrevex.trade.seat;

import android.os.Bundle;
import android.text.TextUtils;

import com.calrevex.trade.MovieBaseActivity;
import com.meituan.android.movie.tradebase.seat.SeatInfoListener;
import com.meituan.android.movie.tradebase.seat.SeatSelectPresenter;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;

public class MovieSelectSeatActivity extends MovieBaseActivity implements SeatInfoListener {

    /**
     * Uses the cinema name as the page title once seat info arrives. Null info or an empty name
     * keeps the current title.
     */
    @Override
    public void onSeatInfo(MovieSeatInfo movieSeatInfo) {
        if (movieSeatInfo != null && !TextUtils.isEmpty(movieSeatInfo.getCinemaName())) {
            setTitle(movieSeatInfo.getCinemaName());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SeatSelectPresenter seatSelectView = new SeatSelectPresenter(this,this);
        // Route rules are applied before the presenter is passed to addDelegate.
        seatSelectView.applyRouteRules(savedInstanceState);
        addDelegate(seatSelectView);
    }
}
