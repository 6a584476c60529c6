package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener types for requests whose errors arrive as {@link NetError}.
 */
public final class NetResponse {
    private NetResponse() {
    }

    /**
     * Receives a request's outcome: onStart when it begins, then onResponse or onErrorResponse.
     * Volley hands errors over as VolleyError; they reach onErrorResponse as a {@link NetError}.
     */
    public interface Listener<T> extends Response.Listener<T> {
        void onErrorResponse(NetError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(NetError.from(error));
        }
    }
}
