package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.model.Result;

import rx.functions.Func1;

public final class ResultMapper implements Func1 {

    /**
     * Stateless; the single instance forwards each Result to CashierService.toResultObservable.
     */
    public static final ResultMapper INSTANCE = new ResultMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return CashierService.toResultObservable((Result) o);
    }
}
