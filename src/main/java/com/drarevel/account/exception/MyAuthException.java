package com.drarevel.account.exception;

import com.drarevel.account.UserCenter;

/**
 * Carries the auth type plus an error code. The default message is "" and the default code is 0.
 */
public class MyAuthException extends MyException {
    public int authType;
    public int errorCode;

    public MyAuthException(int authType) {
        this("", authType, 0);
    }

    @Override
    public String toString() {
        return "MYAuthException{" +
                "authType=" + authType +
                ", errCode=" + errorCode +
                ", message=" + getMessage() +
                '}';
    }


    public MyAuthException(int authType, int type) {
        this("", authType, type);
    }

    public MyAuthException(String errorMessage, int authType, int errCode) {
        this(errorMessage, null, authType, errCode);
    }

    /**
     * Each instance is reported twice: once by MyException's constructor and once here.
     */
    public MyAuthException(String errorMessage, Throwable error, int authType, int errCode) {
        super(errorMessage, error);
        this.authType = authType;
        this.errorCode = errCode;
        UserCenter.getInstance().reportError(MyAuthException.class, "MYAuthException", errorMessage);
    }
}
