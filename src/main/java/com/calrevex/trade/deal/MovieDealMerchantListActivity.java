package com.calrevex.trade.deal;

import android.os.Bundle;

import com.calrevex.trade.MovieBaseActivity;
import com.meituan.android.movie.tradebase.deal.MerchantListFragment;

/**
 * Hosts the merchant list fragment, which gets the saved state through its route rules before it
 * is passed to addDelegate.
 */
public class MovieDealMerchantListActivity extends MovieBaseActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MerchantListFragment merchantListFragment = new MerchantListFragment(this);
    merchantListFragment.applyRouteRules(savedInstanceState);

    addDelegate(merchantListFragment);
  }
}
