package com.dianping.titans.service;

/**
 * Carries one of the ERROR_BUNDLE codes from OfflineResponseManager along with a message or cause.
 */
public class SWException extends RuntimeException {

    public final int code;

    public SWException(int code, String message) {
        this(code, message, null);
    }

    public SWException(int code, Throwable error) {
        this(code, null, error);
    }

    public SWException(int code, String message, Throwable error) {
        super(message, error);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
