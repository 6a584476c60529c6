package com.calrevex.base.statistic;

import java.util.Map;

public class NoOpCashierBridge implements com.drarevel.android.pay.cashier.bridge.a_2 {
    @Override
    public void a(String str) {
    }

    public NoOpCashierBridge(Object obj) {
    }

    @Override
    public void a(String str, String str2, String str3, Map<String, Object> map) {
    }
}
