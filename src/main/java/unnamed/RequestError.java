/*
 * A VolleyError subtype with the same constructors, plus from, which turns any VolleyError into
 * this type while keeping its response, message and cause.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A failed request, as {@link Callbacks}, {@link RequestCallback}, {@link RequestResponse} and {@link Response} listeners receive it.
 */
public class RequestError extends VolleyError {
    public RequestError() {
    }

    public RequestError(String message) {
        super(message);
    }

    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }

    public RequestError(Throwable cause) {
        super(cause);
    }

    public RequestError(NetworkResponse response) {
        super(response);
    }

    /** The error itself if it is already a RequestError, else one carrying its message, cause and response. */
    public static RequestError from(VolleyError error) {
        // An error converted before passes through unchanged, so converting twice gives the same
        // object.
        if (error instanceof RequestError) {
            return (RequestError) error;
        }
        // Null gives an empty error rather than null, so listeners always get an object.
        if (error == null) {
            return new RequestError();
        }
        if (error.networkResponse != null) {
            RequestError wrapped = new RequestError(error.networkResponse);
            // The response constructor sets no cause, so initCause can still attach the original
            // error.
            wrapped.initCause(error);
            return wrapped;
        }
        return new RequestError(error.getMessage(), error);
    }
}
