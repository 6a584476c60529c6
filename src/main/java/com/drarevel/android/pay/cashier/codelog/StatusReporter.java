package com.drarevel.android.pay.cashier.codelog;

import com.drarevel.android.pay.cashier.bridge.PayBridge;

/**
 * 上报状态
 */
public class StatusReporter {

    /**
     * Once true, later statuses are dropped, so only the first is sent.
     */
    public boolean reported = false;

    public void reportStatusCode(int status) {
        if (reported) {
            // 多个状态只记录第一次状态
            return;
        }
        // Status 10003 is sent only by reportOpen; here it neither sends nor sets reported.
        if (10003 != status) {
            reported = true;
            PayBridge.getInstance().sendEvent("drarevel_open_cashier_status", status, 0);
        }
    }

    public void reportOpen() {
        if (reported) {
            // 多个状态只记录第一次状态
            return;
        }
        reported = true;
        PayBridge.getInstance().sendEvent("drarevel_open_cashier_status", 10003, 0);
    }

}
