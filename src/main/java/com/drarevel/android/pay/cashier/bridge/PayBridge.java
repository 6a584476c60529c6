package com.drarevel.android.pay.cashier.bridge;

import androidx.annotation.NonNull;

/**
 * 暴露给外部的接口，用于注入收银台所需服务
 */
public final class PayBridge {

    public static HostBridge INSTANCE;

    public static void setInstance(@NonNull HostBridge hostBridge) {
        INSTANCE = hostBridge;
    }

    /**
     * Throws until setInstance has run; CashierCodeLog and StatusReporter both depend on this.
     */
    public static HostBridge getInstance() {
        if (INSTANCE == null) {
            throw new RuntimeException("请先初始化，PayManager.init(IPayInject iPayInject)");
        }
        return INSTANCE;
    }
}
