/*
 * Immutable result holder. The factories make either a success carrying a value or a failure
 * carrying a message, and callers branch on isSuccess before reading either one.
 */
package com.calrevex.util;

/**
 * The outcome of a background load of the older screens: success with the loaded value, or a
 * failure with its message.
 */
public class ErrorCode<T> {
    private final boolean success;
    private final T retval;
    private final String message;

    private ErrorCode(boolean success, T retval, String message) {
        this.success = success;
        this.retval = retval;
        this.message = message;
    }

    public static <T> ErrorCode<T> getSuccessReturn(T retval) {
        // A success carries an empty message, not null.
        return new ErrorCode<>(true, retval, "");
    }

    public static <T> ErrorCode<T> getFailure(String message) {
        // A failure always has a null retval, so read the value only after isSuccess returns true.
        return new ErrorCode<>(false, null, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getRetval() {
        return retval;
    }

    public String getMessage() {
        return message;
    }
}
