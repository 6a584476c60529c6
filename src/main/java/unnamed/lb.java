package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener type for requests whose errors arrive as {@link lg} (shrunk names).
 */
public final class lb {
    private lb() {
    }

    /**
     * Receives a request's outcome: onStart when it begins, then onResponse or onErrorResponse.
     * Volley hands errors over as VolleyError; they reach onErrorResponse as a {@link lg}.
     */
    public interface a<T> extends Response.Listener<T> {
        void onErrorResponse(lg error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(lg.from(error));
        }
    }
}
