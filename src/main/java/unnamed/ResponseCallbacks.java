package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener types for requests whose errors arrive as {@link ImageLoadError}.
 */
public final class ResponseCallbacks {
    private ResponseCallbacks() {
    }

    /**
     * Receives a request's outcome: onStart when it begins, then onResponse or onErrorResponse.
     * Volley hands errors over as VolleyError; they reach onErrorResponse as a {@link ImageLoadError}.
     */
    public interface ResponseListener<T> extends Response.Listener<T> {
        void onErrorResponse(ImageLoadError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(ImageLoadError.from(error));
        }
    }

    /** The same listener under its other name. */
    public interface Listener<T> extends ResponseListener<T> {
    }
}
