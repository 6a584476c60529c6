package com.drarevel.account.exception;

import androidx.annotation.Nullable;

import com.drarevel.account.UserCenter;
import com.drarevel.account.net.MYResponseBase.ResponseError;

/**
 * Server-side failure. The ResponseError constructors use MyException's no-arg constructor, so
 * getMessage() is null and only errorMessage holds the text.
 */
public class MyServerException extends MyException {
    public String action;
    public int code;
    public String src;
    public String requestCode;
    public String extra;

    /**
     * Reported directly here, because the no-arg super constructor does not report.
     */
    public MyServerException(ResponseError responseError) {
        this.action = responseError.action;
        this.errorMessage = responseError.message;
        this.code = responseError.code;
        this.src = responseError.src;
        this.requestCode = responseError.requestCode;
        UserCenter.getInstance().reportError(MyServerException.class, "MYServerException", responseError.message);
    }

    public MyServerException(ResponseError responseError, String extra) {
        this.action = responseError.action;
        this.errorMessage = responseError.message;
        this.code = responseError.code;
        this.src = responseError.src;
        this.requestCode = responseError.requestCode;
        this.extra = extra;
        UserCenter.getInstance().reportError(MyServerException.class, "MYServerException", responseError.message);
    }

    /**
     * Reported through MyException only. action, src, requestCode and extra stay null.
     */
    public MyServerException(String errorMessage, int code) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A code of 0 means no server error, so nothing is converted. For example,
     * MyServerException("x", 0) returns null.
     */
    @Nullable
    public ResponseError toResponseError() {
        if (code == 0) return null;
        ResponseError responseError = new ResponseError();
        responseError.action = this.action;
        responseError.code = this.code;
        responseError.message = this.errorMessage;
        responseError.src = this.src;
        responseError.requestCode = this.requestCode;
        return responseError;
    }
}
