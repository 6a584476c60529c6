package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.model.PayDetailResult;

import rx.functions.Func1;

public final class PayDetailResultMapper implements Func1 {

    /**
     * Holds no state, so one shared instance can be used for every mapping.
     */
    public static final PayDetailResultMapper INSTANCE = new PayDetailResultMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return CashierService.unwrapPayDetail((PayDetailResult) o);
    }
}
