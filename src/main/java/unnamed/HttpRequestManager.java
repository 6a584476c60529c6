/*
 * Keeps one lazily made HttpRequestManager, separate from the ImageLoader and ImageLoadManager
 * singletons, though all of them share ImageLoader's static bitmap cache and remembered context.
 * getInstance, get and with are the same double-checked factory. Each call also offers its context
 * to remember, so a first call made with null still lets a later call record the application
 * context.
 */
package unnamed;

import android.content.Context;

/**
 * The app's request and image manager under the name most of its callers use. It shares the bitmaps and the request queue of {@link ImageLoader}.
 */
public class HttpRequestManager extends ImageLoader {
    /**
     * volatile so the unlocked null check in the factories never sees a half-built instance.
     */
    private static volatile HttpRequestManager sInstance;

    protected HttpRequestManager(Context context) {
        super(context);
    }

    public static HttpRequestManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HttpRequestManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpRequestManager(context);
                }
            }
        }
        sInstance.remember(context);
        return sInstance;
    }

    public static HttpRequestManager get(Context context) {
        if (sInstance == null) {
            synchronized (HttpRequestManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpRequestManager(context);
                }
            }
        }
        sInstance.remember(context);
        return sInstance;
    }

    public static HttpRequestManager with(Context context) {
        if (sInstance == null) {
            synchronized (HttpRequestManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpRequestManager(context);
                }
            }
        }
        sInstance.remember(context);
        return sInstance;
    }

    /**
     * Remembers no context, and creates the instance with none if this is the first call.
     */
    public static HttpRequestManager getInstance() {
        return getInstance(null);
    }

    /** The image loader itself, for Volley-style get(url, listener) loads. */
    public static ImageLoader getImageLoader(Context context) {
        // Returns ImageLoader's own singleton, not the HttpRequestManager instance.
        return ImageLoader.getInstance(context);
    }
}
