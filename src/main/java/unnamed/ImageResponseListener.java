/*
 * Adapts Volley's bitmap listener so subclasses can handle a failure without looking at the error.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives a loaded bitmap; a failure reaches onErrorResponse(). Subclasses override what they
 * need and may call up.
 */
public abstract class ImageResponseListener implements Response.Listener<Bitmap> {
    public void onErrorResponse() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onErrorResponse();
    }
}
