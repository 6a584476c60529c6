package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A failed request, as {@link NetResponse.Listener} receives it.
 */
public class NetError extends VolleyError {
    public NetError() {
    }

    public NetError(String message) {
        super(message);
    }

    public NetError(String message, Throwable cause) {
        super(message, cause);
    }

    public NetError(Throwable cause) {
        super(cause);
    }

    public NetError(NetworkResponse response) {
        super(response);
    }

    /** The error itself if it is already a NetError, else one carrying its message, cause and response. */
    public static NetError from(VolleyError error) {
        if (error instanceof NetError) {
            return (NetError) error;
        }
        if (error == null) {
            return new NetError();
        }
        if (error.networkResponse != null) {
            NetError wrapped = new NetError(error.networkResponse);
            wrapped.initCause(error);
            return wrapped;
        }
        return new NetError(error.getMessage(), error);
    }
}
