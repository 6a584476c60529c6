/*
 * An unchecked exception carrying a user-facing message and a numeric check code; getCode() and
 * the public code field give the same value.
 */
package com.drarevel.account.utils;

/**
 * An input check of a login or account screen failed: the message is shown to the user, the
 * code tells which check (0 empty input, 1 malformed mobile, 8 agreement not accepted ...).
 */
public class LoginException extends RuntimeException {
    public final int code;

    public LoginException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
