package com.meituan.android.movie.tradebase;

/**
 * Error taken from an API response, holding its message and numeric code.
 */
public class ApiException extends RuntimeException {

    public int code;

    public ApiException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
