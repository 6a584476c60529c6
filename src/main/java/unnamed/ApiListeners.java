/*
 * Holds a listener type whose default onErrorResponse(VolleyError) converts through ApiError.from
 * before calling the ApiError overload.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener types for API requests whose errors arrive as {@link ApiError}.
 */
public final class ApiListeners {
    private ApiListeners() {
    }

    /**
     * Receives a request's outcome: onStart when it begins, then onResponse or onErrorResponse.
     * Volley hands errors over as VolleyError; they reach onErrorResponse as a {@link ApiError}.
     */
    public interface ResponseListener<T> extends Response.Listener<T> {
        void onErrorResponse(ApiError error);

        /**
         * Implementers supply only onResponse and the ApiError variant; this default bridges the
         * two error types.
         */
        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(ApiError.from(error));
        }
    }
}
