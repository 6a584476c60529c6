package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.deal.model.MovieDealOrder;
import com.meituan.android.movie.tradebase.dealorder.indep.intent.IndepObservableSource;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Pay bar for an order. It hides itself when the order is missing or already paid, and emits the
 * bound order when the pay button is tapped.
 */
public class DealOrderPayView extends LinearLayout implements
    DataBindable<MovieDealOrder>,
    IndepObservableSource<MovieDealOrder> {

  public Button payButton;
  public MovieDealOrder dealOrder;

  public DealOrderPayView(Context context) {
    super(context);
    initView();
  }

  public final void initView() {
    inflate(getContext(), R.layout.movie_block_deal_order_detail_pay, this);
    payButton = (Button) findViewById(R.id.pay);
  }

  @Override
  public Observable<MovieDealOrder> payRequests() {
    // Only the first tap in any 400 ms window gets through. The order is read at tap time, so this
    // emits null if setData was never called or was given null.
    return ClickObservable.clicks(payButton)
        .throttleFirst(400, TimeUnit.MILLISECONDS)
        .map(view -> {
          return dealOrder;
        });
  }

  @Override
  public void setData(MovieDealOrder dealOrder) {
    this.dealOrder = dealOrder;
    // An unpaid order shows the bar. A null order or one with payStatus 1 hides the
    // bar.
    if (dealOrder != null && !dealOrder.isPaid()) {
      setVisibility(View.VISIBLE);
      return;
    }
    setVisibility(View.GONE);
  }
}
