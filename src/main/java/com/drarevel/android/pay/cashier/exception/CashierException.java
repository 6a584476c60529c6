package com.drarevel.android.pay.cashier.exception;

/**
 * Unchecked cashier error carrying only a message.
 */
public final class CashierException extends RuntimeException {
    public CashierException(String message) {
        super(message);
    }
}
