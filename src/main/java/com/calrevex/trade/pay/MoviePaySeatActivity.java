package com.calrevex.trade.pay;

import android.content.Intent;
import android.os.Bundle;

import com.calrevex.trade.MovieBaseActivity;
import com.calrevex.trade.giftcard2gwl.GiftCardView;
import com.meituan.android.movie.tradebase.pay.MoviePaySeatPresenter;

public class MoviePaySeatActivity extends MovieBaseActivity {

    public MoviePaySeatPresenter delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = new MoviePaySeatPresenter(this);
        addDelegate(delegate);
        delegate.applyRouteRules(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 with result -100 closes this page and sends the result to the base class with
        // delegate_ignore set. Every other result goes to the presenter.
        if (requestCode == 2 && resultCode == -100) {
            finish();
            // Makes an empty Intent when data is null so the flag still has a carrier.
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("delegate_ignore", true);
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GiftCardView.clearSelectedCard(this);
    }
}
