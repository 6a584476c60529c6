package com.drarevel.android.pay.cashier.exception;

import com.drarevel.android.pay.cashier.codelog.LogMessageSource;

/**
 * 服务端返回的错误。
 */
public class ServerException extends RuntimeException implements LogMessageSource {
    /**
     * Server error code kept apart from the message, which may be shown to users. Example log:
     * code 500, message "x" gives "ServerException{code=500, message=x}".
     */
    public int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    @Override
    public String toLogMessage() {
        return "ServerException{" +
                "code=" + code +
                ", message=" + getMessage() +
                '}';
    }
}
