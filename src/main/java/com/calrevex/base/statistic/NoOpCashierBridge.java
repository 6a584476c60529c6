package com.calrevex.base.statistic;

import java.util.Map;

public class NoOpCashierBridge implements com.drarevel.android.pay.cashier.bridge.CashierLogger {
    @Override
    public void logTag(String str) {
    }

    public NoOpCashierBridge(Object obj) {
    }

    @Override
    public void logEvent(String str, String str2, String str3, Map<String, Object> map) {
    }
}
