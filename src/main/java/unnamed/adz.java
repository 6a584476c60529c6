package unnamed;

import android.content.Context;

/**
 * The request and image manager under its shrunk name. It shares the bitmaps and the request queue of {@link ImageLoader}.
 */
public class adz extends ImageLoader {
    private static volatile adz sInstance;

    protected adz(Context context) {
        super(context);
    }

    public static adz a(Context context) {
        if (sInstance == null) {
            synchronized (adz.class) {
                if (sInstance == null) {
                    sInstance = new adz(context);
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
}
