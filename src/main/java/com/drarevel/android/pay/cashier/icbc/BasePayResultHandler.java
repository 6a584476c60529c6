package com.drarevel.android.pay.cashier.icbc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.icbc.icbcfactory.b_2;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.k;
import com.icbc.paysdk.model.c_2;
import com.icbc.paysdk.model.d_2;
import com.drarevel.android.pay.cashier.PayHelper;

/**
 * 工行支付结果处理页面的基类。
 */
public abstract class BasePayResultHandler extends Activity implements k {
    /**
     * Concrete subclasses are the declared activities. The factory and api are created in onCreate
     * and kept for onNewIntent and onDestroy.
     */
    public b_2 factory;
    public ICBCAPI api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        factory = new b_2();
        api = factory.a(this);
        api.a(getIntent(), this);
    }

    /**
     * Matches factory.a(this) from onCreate. The null check covers a destroy before onCreate
     * assigned the field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (factory != null) {
            factory.b(this);
        }
    }

    /**
     * setIntent makes later getIntent calls return this intent. api is null if onCreate did not
     * reach its assignment.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (api != null) {
            api.a(intent, this);
        }
    }

    /**
     * Both callback overloads go to the matching PayHelper.onIcbcResp overload with this activity.
     */
    @Override
    public void a(c_2 param) {
        PayHelper.getInstance().onIcbcResp(this, param);
    }


    @Override
    public void a(d_2 param) {
        PayHelper.getInstance().onIcbcResp(this, param);
    }
}
