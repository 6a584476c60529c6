package com.meituan.android.movie.tradebase.route;

/**
 * Has no methods. It is passed unchanged to the router config's startRiskVerify.
 */
public interface RiskVerifyCallback {
}
