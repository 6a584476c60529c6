package com.calrevex.trade.deal;

import android.os.Bundle;

import com.calrevex.trade.MovieBaseActivity;
import com.meituan.android.movie.tradebase.dealorder.indep.DealOrderDetailView;

/**
 * Hosts the deal order detail view, which gets the saved state through its route rules before it
 * is passed to addDelegate.
 */
public class MovieDealOrderDetailActivity extends MovieBaseActivity {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    DealOrderDetailView dealOrderDetailView = new DealOrderDetailView(this);
    dealOrderDetailView.applyRouteRules(savedInstanceState);
    addDelegate(dealOrderDetailView);
  }
}
