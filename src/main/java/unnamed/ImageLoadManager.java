/*
 * Keeps its own lazily made singleton, distinct from ImageLoader's and HttpRequestManager's, yet
 * it shares their static bitmap cache and context. getInstance and getImageLoadManager are
 * identical double-checked factories, and both offer each context to remember.
 */
package unnamed;

import android.content.Context;

/**
 * The request and image manager as some views name it. It shares the bitmaps and the request queue of {@link ImageLoader}.
 */
public class ImageLoadManager extends ImageLoader {
    /**
     * volatile so the unlocked first check never sees a half-built instance.
     */
    private static volatile ImageLoadManager sInstance;

    protected ImageLoadManager(Context context) {
        super(context);
    }

    public static ImageLoadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoadManager(context);
                }
            }
        }
        sInstance.remember(context);
        return sInstance;
    }

    public static ImageLoadManager getImageLoadManager(Context context) {
        if (sInstance == null) {
            synchronized (ImageLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoadManager(context);
                }
            }
        }
        sInstance.remember(context);
        return sInstance;
    }
}
