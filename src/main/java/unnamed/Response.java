package unnamed;

import com.android.volley.VolleyError;

/**
 * Listener types for requests whose errors arrive as {@link RequestError}.
 */
public final class Response {
    private Response() {
    }

    /**
     * Receives a request's outcome: onStart when it begins, then onResponse or onErrorResponse.
     * Volley hands errors over as VolleyError; unless onErrorResponse(VolleyError) is overridden,
     * they reach onErrorResponse as a {@link RequestError}.
     */
    public interface Listener<T> extends com.android.volley.Response.Listener<T> {
        default void onErrorResponse(RequestError error) {
        }

        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(RequestError.from(error));
        }
    }
}
