package com.calrevex.trade.pay;

import android.os.Bundle;

import com.calrevex.trade.MovieBaseActivity;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.payresult.seat.SeatPayResultView;

public class MovieSeatPayResultActivity extends MovieBaseActivity implements Host {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against themes that have no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        SeatPayResultView seatPayResultView = new SeatPayResultView(this,this);
        addDelegate(seatPayResultView);
        // Route rules are applied after the view is passed to addDelegate, the reverse of
        // the card pay pages.
        seatPayResultView.applyRouteRules(savedInstanceState);
    }

}
