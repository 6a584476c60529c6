package com.meituan.android.movie.tradebase.model;

import com.meituan.android.movie.tradebase.ApiException;

/**
 * Keeps the code, description and source object, and reports them in place of the superclass
 * values.
 */
public class MovieErrorException extends ApiException {
    public final int errorCode;
    public final String errorDescription;
    public final Object errorObject;

    /**
     * errorResult must be non-null; the whole result is kept as errorObject.
     */
    public MovieErrorException(MovieResult<?> errorResult) {
        super(errorResult.getErrorMessage(), errorResult.getErrorCode());
        this.errorCode = errorResult.getErrorCode();
        this.errorDescription = errorResult.getErrorMessage();
        this.errorObject = errorResult;
    }

    public MovieErrorException(int errorCode, String errorDescription, Object errorObject) {
        super(errorDescription, errorCode);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorObject = errorObject;
    }

    @Override
    public int getCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String getMessage() {
        // Includes errorObject's toString, so the full result appears in the message.
        return "errorCode: " + errorCode + ", errorDescription: " + errorDescription + ", errorObject: " + errorObject;
    }
}
