/*
 * Pairs each bridge error with a fixed numeric code and message, set once by the constructor. None
 * alone is 0 with an empty message, and every failure code is negative.
 */
package com.sankuai.titans.protocol.jsbridge;

/** Error codes a bridge call answers the page with (0 is none). */
public enum ErrorInfo {
    None(0, ""),
    Unknown(-1, "unknown error"),
    InvalidParam(-2, "invalid parameter"),
    NoPermission(-3, "no permission"),
    Unsupported(-4, "method not supported");

    private final int code;
    private final String message;

    ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
