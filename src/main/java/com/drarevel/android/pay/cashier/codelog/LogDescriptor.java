package com.drarevel.android.pay.cashier.codelog;

/**
 * LogContext has a matching describe() but does not declare this interface.
 */
public interface LogDescriptor {
    /**
     * 上报的相关描述
     */
    String describe();
}
