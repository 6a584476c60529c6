package com.drarevel.account.exception;

import com.drarevel.account.UserCenter;

public class MyNoNetworkException extends MyIOException {
    /**
     * Reported twice: once by MyIOException and once here.
     */
    public MyNoNetworkException(String errorMessage) {
        super(errorMessage);
        UserCenter.getInstance().reportError(MyNoNetworkException.class, "MYNoNetworkException", errorMessage);
    }
}
