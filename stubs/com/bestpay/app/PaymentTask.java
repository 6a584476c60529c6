// Stand-in for the Bestpay SDK (com.bestpay), which no registry serves: payment, so a plain stand-in: no payment is made (it is not paid).
// PaymentTask: starts a Bestpay payment; with no Bestpay app nothing starts and no result comes.
package com.bestpay.app;

import android.app.Activity;

public class PaymentTask {
    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public void pay(String orderInfo) {
    }

    public void pay(String orderInfo, String license) {
    }
}
