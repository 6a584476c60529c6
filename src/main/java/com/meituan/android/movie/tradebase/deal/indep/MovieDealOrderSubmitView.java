package com.meituan.android.movie.tradebase.deal.indep;

import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderSubmitResult;

/**
 * Host told the result once a deal order is submitted.
 */
public interface MovieDealOrderSubmitView extends Host {
    void onOrderSubmitted(MovieDealOrderSubmitResult result);
}
