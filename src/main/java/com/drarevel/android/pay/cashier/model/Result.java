package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import com.drarevel.android.pay.cashier.exception.ServerException;

import java.io.Serializable;

/**
 * Common wrapper. success, data and error are set independently; getError does not read success.
 */
@Keep
public class Result<T> implements Serializable {
    public ErrorMessage error;

    public T data;
    public boolean success;

    /**
     * Never returns null. Without an error entry it falls back to a generic RuntimeException with
     * a fixed message.
     */
    public RuntimeException getError() {
        if (error != null) {
            return new ServerException(error.message, error.code);
        } else {
            return new RuntimeException("出错了，请稍后重试");
        }
    }

    @Keep
    public static class ErrorMessage {
        public String message;
        public int code;
    }
}
