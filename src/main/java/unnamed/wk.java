package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A failed request, as {@link wf.a} receives it (shrunk name).
 */
public class wk extends VolleyError {
    public wk() {
    }

    public wk(String message) {
        super(message);
    }

    public wk(String message, Throwable cause) {
        super(message, cause);
    }

    public wk(Throwable cause) {
        super(cause);
    }

    public wk(NetworkResponse response) {
        super(response);
    }

    /** The error itself if it is already a wk, else one carrying its message, cause and response. */
    public static wk from(VolleyError error) {
        if (error instanceof wk) {
            return (wk) error;
        }
        if (error == null) {
            return new wk();
        }
        if (error.networkResponse != null) {
            wk wrapped = new wk(error.networkResponse);
            wrapped.initCause(error);
            return wrapped;
        }
        return new wk(error.getMessage(), error);
    }
}
