package com.drarevel.android.pay.cashier.view;

import android.view.View;

import com.drarevel.android.pay.cashier.model.BankActivity;

public final class BankActivityClickListener implements View.OnClickListener {
    public final BankActivityView view;
    public final BankActivity activity;

    public BankActivityClickListener(BankActivityView view, BankActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    public static View.OnClickListener createClickListener(BankActivityView view, BankActivity activity) {
        return new BankActivityClickListener(view, activity);
    }

    @Override
    public void onClick(View v) {
        BankActivityView.onActivityClick(view, activity, v);
    }
}
