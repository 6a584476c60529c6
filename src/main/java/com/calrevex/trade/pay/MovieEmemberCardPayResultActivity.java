package com.calrevex.trade.pay;

import android.os.Bundle;

import com.calrevex.trade.MovieBaseActivity;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.indep.emember.payresult.MovieEmemberCardPayResultDelegate;

/**
 * Pay result screen for the e-member card. The activity implements Host and is passed to the
 * delegate.
 */
public class MovieEmemberCardPayResultActivity extends MovieBaseActivity implements Host {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MovieEmemberCardPayResultDelegate delegate = new MovieEmemberCardPayResultDelegate(this);
        delegate.applyRouteRules(savedInstanceState);
        addDelegate(delegate);

        // getSupportActionBar is null when the theme has no action bar, so it is checked before
        // each call.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

}
