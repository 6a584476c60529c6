package com.drarevel.android.pay.cashier.util;

import com.drarevel.android.pay.cashier.bridge.CashierLogger;
import com.drarevel.android.pay.cashier.bridge.PayBridge;

import java.util.Map;

public final class BridgeHelper {

    public final CashierLogger bridge;

    public BridgeHelper(Object host) {
        bridge = PayBridge.getInstance().createReporter(host);
    }

    public CashierLogger getBridge() {
        return bridge;
    }

    public void callNativeDefault(String key, String tag, Map<String, Object> data) {
        bridge.logEvent(key, tag, "", data);
    }

    public void notifyNative(String arg) {
        bridge.logTag(arg);
    }

    public void callNative(String key, String tag, Map<String,Object> data) {
        bridge.logEvent(key, tag, "", data);
    }
}
