package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener types for requests whose errors arrive as {@link ErrorInfo}.
 */
public final class ResponseHandler {
    private ResponseHandler() {
    }

    /**
     * Receives a request's outcome: onStart when it begins, then onResponse or onErrorResponse.
     * Volley hands errors over as VolleyError; they reach onErrorResponse as a {@link ErrorInfo}.
     */
    public interface ResponseCallback<T> extends Response.Listener<T> {
        void onErrorResponse(ErrorInfo error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(ErrorInfo.from(error));
        }
    }
}
