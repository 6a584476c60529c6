package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A failed request, as {@link lb.a} and {@link xr} receive it (shrunk name).
 */
public class lg extends VolleyError {
    public lg() {
    }

    public lg(String message) {
        super(message);
    }

    public lg(String message, Throwable cause) {
        super(message, cause);
    }

    public lg(Throwable cause) {
        super(cause);
    }

    public lg(NetworkResponse response) {
        super(response);
    }

    /** The error itself if it is already a lg, else one carrying its message, cause and response. */
    public static lg from(VolleyError error) {
        if (error instanceof lg) {
            return (lg) error;
        }
        if (error == null) {
            return new lg();
        }
        if (error.networkResponse != null) {
            lg wrapped = new lg(error.networkResponse);
            wrapped.initCause(error);
            return wrapped;
        }
        return new lg(error.getMessage(), error);
    }
}
