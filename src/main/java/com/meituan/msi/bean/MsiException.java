package com.meituan.msi.bean;

/**
 * An API call that cannot be served, with the error code to answer (e.g. 400 bad parameters).
 */
public class MsiException extends Exception {
    public final int code;

    public MsiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
