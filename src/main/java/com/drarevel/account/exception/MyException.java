package com.drarevel.account.exception;

import com.drarevel.account.UserCenter;

/**
 * Runtime base exception that reports its message to UserCenter on construction.
 */
public class MyException extends RuntimeException {

    public String errorMessage;

    /**
     * Neither reports nor sets errorMessage, which stays null.
     */
    public MyException() {
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public MyException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        UserCenter.getInstance().reportError(MyException.class, "MYException", errorMessage);
    }

    public MyException(String errorMessage, Throwable error) {
        super(errorMessage, error);
        this.errorMessage = errorMessage;
        UserCenter.getInstance().reportError(MyException.class, "MYException", errorMessage);
    }
}
