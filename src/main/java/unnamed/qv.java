package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener type for requests whose errors arrive as {@link ra} (shrunk names).
 */
public final class qv {
    private qv() {
    }

    /**
     * Receives a request's outcome: onStart when it begins, then onResponse or onErrorResponse.
     * Volley hands errors over as VolleyError; they reach onErrorResponse as a {@link ra}.
     */
    public interface a<T> extends Response.Listener<T> {
        void onErrorResponse(ra error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(ra.from(error));
        }
    }
}
