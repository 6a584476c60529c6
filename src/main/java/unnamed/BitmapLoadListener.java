/*
 * Base for bitmap request listeners that leaves onResponse to subclasses and gives the start and
 * error steps empty defaults.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives a loaded bitmap. A failure reaches onErrorResponse(ApiError), which by default
 * goes on to onErrorResponse(); subclasses override what they need and may call up.
 */
public abstract class BitmapLoadListener implements Response.Listener<Bitmap> {
    /**
     * Empty by default, so subclasses need no start step.
     */
    @Override
    public void onStart() {
    }

    public void onErrorResponse() {
    }

    public void onErrorResponse(ApiError error) {
        onErrorResponse();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The Volley error is converted once here, so a subclass that overrides either other
        // handler receives the same failure.
        onErrorResponse(ApiError.from(error));
    }
}
