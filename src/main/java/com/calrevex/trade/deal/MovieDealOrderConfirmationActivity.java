package com.calrevex.trade.deal;

import android.os.Bundle;

import com.calrevex.trade.MovieBaseActivity;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderSubmitResult;
import com.meituan.android.movie.tradebase.deal.indep.MovieDealOrderConfirmationPresenter;
import com.meituan.android.movie.tradebase.deal.indep.MovieDealOrderSubmitView;

/**
 * Acts as the submit view for the confirmation presenter, which is constructed with this activity.
 */
public final class MovieDealOrderConfirmationActivity extends MovieBaseActivity
    implements MovieDealOrderSubmitView {
  @Override public void onOrderSubmitted(MovieDealOrderSubmitResult submitResult) {
    MovieDealOrderSubmitResult.PaymentInfo paymentInfo = submitResult.paymentInfo;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    MovieDealOrderConfirmationPresenter confirmationPresenter =
        new MovieDealOrderConfirmationPresenter(this);
    // The presenter receives the saved state through its route rules before it is passed to
    // addDelegate.
    confirmationPresenter.applyRouteRules(savedInstanceState);
    addDelegate(confirmationPresenter);
  }
}
