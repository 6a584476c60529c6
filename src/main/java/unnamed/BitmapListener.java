package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Response;

/**
 * Receives a loaded bitmap.
 */
public interface BitmapListener extends Response.Listener<Bitmap> {
}
