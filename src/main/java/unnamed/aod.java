package unnamed;

import android.content.Context;

/**
 * The request manager under its shrunk name: a(key, request, refresh) sends, a(tag) cancels. It shares the bitmaps and the request queue of {@link ImageLoader}.
 */
public class aod extends ImageLoader {
    private static volatile aod sInstance;

    protected aod(Context context) {
        super(context);
    }

    public static aod a(Context context) {
        if (sInstance == null) {
            synchronized (aod.class) {
                if (sInstance == null) {
                    sInstance = new aod(context);
                }
            }
        }
        sInstance.remember(context);
        return sInstance;
    }

    public Object a(String cacheKey, com.android.volley.Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    public void a(Object tag) {
        cancelAll(tag);
    }
}
