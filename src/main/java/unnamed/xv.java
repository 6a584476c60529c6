package unnamed;

import android.content.Context;

/**
 * The request and image manager under its shrunk name. It shares the bitmaps and the request queue of {@link ImageLoader}.
 */
public class xv extends ImageLoader {
    private static volatile xv sInstance;

    protected xv(Context context) {
        super(context);
    }

    public static xv a(Context context) {
        if (sInstance == null) {
            synchronized (xv.class) {
                if (sInstance == null) {
                    sInstance = new xv(context);
                }
            }
        }
        sInstance.remember(context);
        return sInstance;
    }

    public Object a(String cacheKey, com.android.volley.Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    /** Shows url in view with placeholder and error drawables. */
    public void a(android.widget.ImageView view, String url, int placeholder, int error) {
        displayImage(view, url, placeholder, error);
    }

    /** Loads the bitmap at url for listener. */
    public void b(String url, xr listener) {
        loadBitmap(url, listener);
    }
}
