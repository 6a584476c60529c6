package com.drarevel.android.net.netutils.exception;

import java.io.IOException;

/**
 * Carries the response status code; NetErrorHandler treats 401 as an expired login.
 */
public final class ResponseCodeException extends IOException {
    public final int statusCode;
    public final String message;

    public ResponseCodeException(final int statusCode, final String message) {
        super(message);
        this.statusCode = statusCode;
        this.message = message;
    }
}
