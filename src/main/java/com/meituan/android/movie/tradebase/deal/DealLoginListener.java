package com.meituan.android.movie.tradebase.deal;

import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.route.MovieLoginStateListener;
import com.meituan.android.movie.tradebase.route.RouteIntents;

/**
 * 登陆之后继续购买团购的监听器
 */
public class DealLoginListener implements MovieLoginStateListener {

    public final DealFragment fragment;
    public final MovieDeal deal;

    public DealLoginListener(DealFragment fragment, MovieDeal deal) {
        this.fragment = fragment;
        this.deal = deal;
    }

    @Override
    public void onLoginStateChanged(int state) {
        // Only state 1 resumes buying this deal. Any other state does nothing.
        if (state == 1) {
            fragment.startActivitySafely(RouteIntents.payDealIntent(deal, fragment.cinemaId));
        }
    }
}
