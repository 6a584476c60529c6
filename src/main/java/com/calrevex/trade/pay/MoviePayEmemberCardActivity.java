package com.calrevex.trade.pay;

import android.os.Bundle;

import com.calrevex.trade.MovieBaseActivity;
import com.meituan.android.movie.tradebase.indep.emember.pay.EmemberDiscountCardPayDelegate;

public class MoviePayEmemberCardActivity extends MovieBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmemberDiscountCardPayDelegate delegate = new EmemberDiscountCardPayDelegate(this);
        // Route rules from the saved state are applied before the delegate goes to
        // addDelegate.
        delegate.applyRouteRules(savedInstanceState);
        addDelegate(delegate);
    }
}
