package com.calrevex.trade;

import android.os.Bundle;

import com.calrevex.trade.giftcard2gwl.GiftCardView;
import com.meituan.android.movie.tradebase.common.Host;

public class MoviePointCardActivity extends MovieBaseActivity implements Host {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GiftCardView giftCardView = new GiftCardView(this);
        // Created after super.onCreate; from here on the view gets every forwarded callback.
        giftCardView.applyRouteRules(savedInstanceState);
        addDelegate(giftCardView);
    }
}
