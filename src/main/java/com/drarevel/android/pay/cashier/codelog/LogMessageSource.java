package com.drarevel.android.pay.cashier.codelog;

/**
 * 输出采用的Message
 */
public interface LogMessageSource {
    /**
     * CashierCodeLog logs this text in place of a stack summary.
     */
    String toLogMessage();
}
