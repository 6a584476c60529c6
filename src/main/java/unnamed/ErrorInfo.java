/*
 * A VolleyError subclass with the same constructors, plus from(), which turns any VolleyError into
 * an ErrorInfo so callbacks deal with a single type.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A failed request, as {@link ResponseHandler.ResponseCallback} receives it.
 */
public class ErrorInfo extends VolleyError {
    public ErrorInfo() {
    }

    public ErrorInfo(String message) {
        super(message);
    }

    public ErrorInfo(String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorInfo(Throwable cause) {
        super(cause);
    }

    public ErrorInfo(NetworkResponse response) {
        super(response);
    }

    /** The error itself if it is already a ErrorInfo, else one carrying its message, cause and response. */
    public static ErrorInfo from(VolleyError error) {
        if (error instanceof ErrorInfo) {
            return (ErrorInfo) error;
        }
        // A null error becomes an empty ErrorInfo; the method never returns null.
        if (error == null) {
            return new ErrorInfo();
        }
        if (error.networkResponse != null) {
            // This constructor takes no cause, so initCause can still attach the original error,
            // while the HTTP response stays in networkResponse.
            ErrorInfo wrapped = new ErrorInfo(error.networkResponse);
            wrapped.initCause(error);
            return wrapped;
        }
        // Errors without a response, such as a timeout, keep their message and carry the original
        // error as the cause.
        return new ErrorInfo(error.getMessage(), error);
    }
}
