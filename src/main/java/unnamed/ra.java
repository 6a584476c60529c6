package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A failed request, as {@link qv.a} receives it (shrunk name).
 */
public class ra extends VolleyError {
    public ra() {
    }

    public ra(String message) {
        super(message);
    }

    public ra(String message, Throwable cause) {
        super(message, cause);
    }

    public ra(Throwable cause) {
        super(cause);
    }

    public ra(NetworkResponse response) {
        super(response);
    }

    /** The error itself if it is already a ra, else one carrying its message, cause and response. */
    public static ra from(VolleyError error) {
        if (error instanceof ra) {
            return (ra) error;
        }
        if (error == null) {
            return new ra();
        }
        if (error.networkResponse != null) {
            ra wrapped = new ra(error.networkResponse);
            wrapped.initCause(error);
            return wrapped;
        }
        return new ra(error.getMessage(), error);
    }
}
