/*
 * Holds a listener interface that adapts Volley's error callback. Implementers write only the
 * RequestError overload, and the default VolleyError method converts through RequestError.from
 * before calling it.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener types for requests whose errors arrive as {@link RequestError}.
 */
public final class RequestCallback {
    private RequestCallback() {
    }

    /**
     * Receives a request's outcome: onStart when it begins, then onResponse or onErrorResponse.
     * Volley hands errors over as VolleyError; they reach onErrorResponse as a {@link RequestError}.
     */
    public interface Listener<T> extends Response.Listener<T> {
        void onErrorResponse(RequestError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            // An error that is already a RequestError arrives as the same object.
            onErrorResponse(RequestError.from(error));
        }
    }
}
