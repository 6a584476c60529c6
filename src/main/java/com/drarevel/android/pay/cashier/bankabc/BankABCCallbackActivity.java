package com.drarevel.android.pay.cashier.bankabc;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drarevel.android.pay.cashier.PayHelper;

/**
 * Activity with no UI that passes the bank's callback intent to PayHelper, then closes at once.
 */
public class BankABCCallbackActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayHelper payHelper = PayHelper.getInstance();
        if (payHelper != null) {
            payHelper.onABCBankResp(this, getIntent());
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent() below returns this callback, not the launching
        // one.
        setIntent(intent);
        PayHelper payHelper = PayHelper.getInstance();
        if (payHelper != null) {
            payHelper.onABCBankResp(this, getIntent());
        }
        finish();
    }
}
