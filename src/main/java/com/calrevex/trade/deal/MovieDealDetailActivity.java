package com.calrevex.trade.deal;

import android.os.Bundle;

import com.calrevex.trade.MovieBaseActivity;
import com.meituan.android.movie.tradebase.deal.indep.MovieDealDetailPage;

/**
 * Hosts the deal detail page, which gets the saved state through its route rules before it is
 * passed to addDelegate.
 */
public class MovieDealDetailActivity extends MovieBaseActivity {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MovieDealDetailPage dealDetailPage = new MovieDealDetailPage(this);
    // Route rules run after super.onCreate so the page is set up before it is handed on.
    dealDetailPage.applyRouteRules(savedInstanceState);
    addDelegate(dealDetailPage);
  }
}
