/*
 * Gives API failures a single error type: from turns any VolleyError, or null, into an ApiError
 * that keeps its response or its message and cause.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A failed API request, as the listeners in {@link ApiListeners}, {@link ResponseHelper} and {@link ApiResponse} receive it.
 */
public class ApiError extends VolleyError {
    public ApiError() {
    }

    public ApiError(String message) {
        super(message);
    }

    public ApiError(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiError(Throwable cause) {
        super(cause);
    }

    public ApiError(NetworkResponse response) {
        super(response);
    }

    /** The error itself if it is already a ApiError, else one carrying its message, cause and response. */
    public static ApiError from(VolleyError error) {
        // An existing ApiError is returned as the same object, so converting twice never wraps
        // twice.
        if (error instanceof ApiError) {
            return (ApiError) error;
        }
        if (error == null) {
            return new ApiError();
        }
        // The response constructor keeps the network response but takes no cause, so initCause
        // links the original error afterwards.
        if (error.networkResponse != null) {
            ApiError wrapped = new ApiError(error.networkResponse);
            wrapped.initCause(error);
            return wrapped;
        }
        return new ApiError(error.getMessage(), error);
    }
}
