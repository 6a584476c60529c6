package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener type for requests whose errors arrive as {@link wk} (shrunk names).
 */
public final class wf {
    private wf() {
    }

    /**
     * Receives a request's outcome: onStart when it begins, then onResponse or onErrorResponse.
     * Volley hands errors over as VolleyError; they reach onErrorResponse as a {@link wk}.
     */
    public interface a<T> extends Response.Listener<T> {
        void onErrorResponse(wk error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(wk.from(error));
        }
    }
}
