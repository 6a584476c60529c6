package com.drarevel.android.pay.cashier.icbc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.icbc.paysdk.f_2;
import com.icbc.paysdk.g_2;
import com.drarevel.android.pay.cashier.PayHelper;

/**
 * 工行支付宝支付结果页面的基类。
 */
public abstract class BaseAliPayEntryActivity extends Activity implements g_2 {

    /**
     * Subclasses are the concrete activities. When f_2.a() returns null, the screen closes
     * immediately and no response reaches PayHelper.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (f_2.a() != null) {
            f_2.a().a(getIntent(), this);
        } else {
            finish();
        }
    }

    /**
     * setIntent keeps getIntent current. Unlike onCreate, a null f_2.a() here leaves the activity
     * open.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (f_2.a() != null) {
            f_2.a().a(intent, this);
        }
    }

    @Override
    public void onResp(String responData) {
        PayHelper.getInstance().onIcbcAlipayResp(this, responData);
    }
}
