package com.calrevex.trade.deal;

import android.os.Bundle;

import com.calrevex.trade.MovieBaseActivity;
import com.meituan.android.movie.tradebase.deal.DealFragment;

/**
 * Hosts the deal list fragment, which gets the saved state through its route rules before it is
 * shared.
 */
public class MovieDealListActivity extends MovieBaseActivity {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DealFragment dealFragment = new DealFragment(this);
    // Route rules run after super.onCreate so the fragment is set up before it is handed on.
    dealFragment.applyRouteRules(savedInstanceState);
    addDelegate(dealFragment);
  }
}
