package com.meituan.android.movie.tradebase.pay;

import com.meituan.android.movie.tradebase.route.RiskVerifyCallback;

public final class PayRouteInstance implements RiskVerifyCallback {

    /**
     * The single shared instance. The private constructor stops any other.
     */
    public static final PayRouteInstance INSTANCE = new PayRouteInstance();

    private PayRouteInstance() {

    }
}
