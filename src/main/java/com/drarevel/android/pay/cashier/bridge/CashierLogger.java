package com.drarevel.android.pay.cashier.bridge;

import java.util.Map;

/**
 * Event reporter handed out by HostBridge.createReporter.
 */
public interface CashierLogger {

    void logTag(String tag);

    void logEvent(String title, String label, String category, Map<String, Object> business);
}
