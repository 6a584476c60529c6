package com.drarevel.android.pay.cashier;

import rx.Observable;

public final class CashierServiceTransformer implements Observable.Transformer {

    /**
     * Stateless, so one shared transformer is reused for every compose call.
     */
    public static final CashierServiceTransformer INSTANCE = new CashierServiceTransformer();

    public static Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return CashierService.unwrapResults((Observable) o);
    }
}
