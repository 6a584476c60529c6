package com.calrevex.trade.deal;

import android.os.Bundle;

import com.calrevex.trade.MovieBaseActivity;
import com.meituan.android.movie.tradebase.payresult.deal.DealPayResultPresenter;

/**
 * Hosts the deal pay result presenter, which gets the saved state through its route rules before
 * it is passed to addDelegate.
 */
public class MovieDealPayResultActivity extends MovieBaseActivity {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    DealPayResultPresenter dealPayResultPresenter = new DealPayResultPresenter(this);
    dealPayResultPresenter.applyRouteRules(savedInstanceState);
    addDelegate(dealPayResultPresenter);
  }
}
