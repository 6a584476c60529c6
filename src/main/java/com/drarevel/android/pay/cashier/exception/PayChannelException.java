package com.drarevel.android.pay.cashier.exception;

import com.drarevel.android.pay.cashier.codelog.CashierCodeLog;
import com.drarevel.android.pay.cashier.codelog.LogMessageSource;

/**
 * 与支付渠道相关的支付错误，日志信息包含支付渠道及原因摘要。
 */
public class PayChannelException extends RuntimeException implements LogMessageSource {
    /**
     * Channel id as in the PayChannel constants.
     */
    public int payChannel;

    public PayChannelException(String message, Throwable cause, int payChannel) {
        super(message, cause);
        this.payChannel = payChannel;
    }

    /**
     * The message is left out of the log line. Example: channel 2 with no cause gives
     * "payChannel=2"; a cause appends ", " and its stack abstract.
     */
    @Override
    public String toLogMessage() {
        StringBuilder sb = new StringBuilder("payChannel=").append(payChannel);
        if (getCause() != null) {
            sb.append(", ").append(CashierCodeLog.getStackTraceAbstract(getCause()));
        }
        return sb.toString();
    }
}
