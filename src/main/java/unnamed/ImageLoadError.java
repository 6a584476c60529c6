/*
 * Lets listeners treat any VolleyError as an ImageLoadError. from() converts one and reuses an
 * existing instance, so an error is never wrapped twice.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A failed request (data or image), as the listeners in {@link ResponseCallbacks} and {@link ImageLoadListener} receive it.
 */
public class ImageLoadError extends VolleyError {
    public ImageLoadError() {
    }

    public ImageLoadError(String message) {
        super(message);
    }

    public ImageLoadError(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageLoadError(Throwable cause) {
        super(cause);
    }

    public ImageLoadError(NetworkResponse response) {
        super(response);
    }

    /** The error itself if it is already a ImageLoadError, else one carrying its message, cause and response. */
    public static ImageLoadError from(VolleyError error) {
        if (error instanceof ImageLoadError) {
            return (ImageLoadError) error;
        }
        // Null still yields an error object, with no message or cause.
        if (error == null) {
            return new ImageLoadError();
        }
        // The response-taking constructor sets no cause, so initCause can attach the original
        // error. The status and body stay reachable through networkResponse.
        if (error.networkResponse != null) {
            ImageLoadError wrapped = new ImageLoadError(error.networkResponse);
            wrapped.initCause(error);
            return wrapped;
        }
        return new ImageLoadError(error.getMessage(), error);
    }
}
