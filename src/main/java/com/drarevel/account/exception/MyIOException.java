package com.drarevel.account.exception;

import com.drarevel.account.UserCenter;

import java.io.IOException;

/**
 * Checked counterpart of MyException. errorMessage defaults to "" instead of null.
 */
public class MyIOException extends IOException {

    public String errorMessage = "";

    /**
     * Does not report.
     */
    public MyIOException() {
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public MyIOException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        UserCenter.getInstance().reportError(MyIOException.class, "MYIOException", errorMessage);
    }
}
