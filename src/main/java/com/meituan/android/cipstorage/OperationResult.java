/*
 * An immutable value. ok() carries error code 0 and no message, and fail carries the given code
 * and message with success false.
 */
package com.meituan.android.cipstorage;

/** Outcome of a storage operation: whether it succeeded, and why not. */
public class OperationResult {

    public final boolean success;
    public final int errorCode;
    public final String message;

    public OperationResult(boolean success, int errorCode, String message) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static OperationResult ok() {
        // A new object is built on each call, so results are compared by their fields, not by
        // identity.
        return new OperationResult(true, 0, null);
    }

    public static OperationResult fail(int errorCode, String message) {
        return new OperationResult(false, errorCode, message);
    }
}
