/*
 * Routes data requests to the shared Volley queue and loads images with Volley ImageRequests,
 * keeping decoded bitmaps in one static LruCache that every subclass instance shares. Image loads
 * go through requestBitmap, which either answers from the cache under a key built from the url and
 * size, or queues a request whose result is cached before the caller's listener sees it. The show
 * path tags an ImageView with its url first and later drops any result whose url no longer matches
 * the tag. fetchBitmap and downloadNow add a blocking download outside the queue for background
 * threads. Most public methods are aliases of these few paths.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The app's image loader over the shared Volley queue (com.zalnovan.net.RequestManager): images
 * are fetched with Volley image requests and kept in a memory cache shared by every instance
 * (so {@link HttpRequestManager}, {@link ImageLoadManager} and the other subclasses see the
 * same bitmaps). Data requests handed to it go to the shared queue, whose result cache answers
 * cache-key look-ups.
 */
public class ImageLoader {
    /** A resource id always has a package byte; smaller ints given with an image are sizes. */
    private static final int MIN_RESOURCE_ID = 0x01000000;

    /**
     * Holds only ImageLoader's own singleton, since each subclass keeps its own field. volatile so
     * the unlocked check in getInstance never sees a half-built object.
     */
    private static volatile ImageLoader sInstance;
    /**
     * Built lazily by bitmaps(). Being static, it gives every ImageLoader and subclass instance
     * the same entries.
     */
    private static LruCache<String, Bitmap> sBitmaps;
    /**
     * Holds the first non-null context offered, stored as its application context. It is set once
     * and never replaced, and stays null until some call passes a context.
     */
    private static Context sContext;

    /** Receives a bitmap (null when the load failed). */
    public interface OnLoadImageListener {
        void onload(Bitmap bitmap);
    }

    /** The same callback under its other name. */
    public interface ImageLoadListener extends OnLoadImageListener {
    }

    /** Receives an image wrapped in its container, first at once (maybe empty), then when loaded. */
    public interface ImageListener extends ResponseHelper.ResponseListener<Object> {
        /**
         * get() calls this once with isImmediate true before it returns, and on a cache miss calls
         * it again with false when the load succeeds.
         */
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    /** A requested image: its bitmap once loaded, and its address. */
    public static class ImageContainer {
        /**
         * Not final: get() fills it in when the load finishes, and it stays null on failure.
         */
        private Bitmap bitmap;
        private final String requestUrl;
        /**
         * Set by get() only on a cache miss. It stays null when the bitmap was cached or the url
         * was empty.
         */
        private Request<?> request;

        ImageContainer(Bitmap bitmap, String requestUrl) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        /**
         * Does nothing when no request was made, as after a cache hit.
         */
        public void cancelRequest() {
            if (request != null) {
                request.cancel();
            }
        }
    }

    /** The bitmap memory cache, as getMemoryCache() hands it out. */
    public static class MemoryCache {
        /**
         * Uses keys as given, not the sized keys of key(). So put("u", b) is found by load("u",
         * ...) but not by getCachedBitmap("u"), which looks under "#W0#H0u".
         */
        public Bitmap get(String key) {
            return key == null ? null : bitmaps().get(key);
        }

        public void put(String key, Bitmap bitmap) {
            if (key != null && bitmap != null) {
                bitmaps().put(key, bitmap);
            }
        }

        public void clear() {
            bitmaps().evictAll();
        }
    }

    /**
     * Remembers only when nothing is remembered yet. The application context is kept so the static
     * field holds no Activity; context itself is used if it has none.
     */
    public ImageLoader(Context context) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Passes null, so no context is remembered.
     */
    protected ImageLoader() {
        this(null);
    }

    /**
     * Double-checked creation. remember runs on every call, so a first call made without a context
     * can be completed by a later one.
     */
    public static ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader(context);
                }
            }
        }
        sInstance.remember(context);
        return sInstance;
    }

    public static ImageLoader getInstance() {
        return getInstance(null);
    }

    public static ImageLoader get(Context context) {
        return getInstance(context);
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    public static ImageLoader from(Context context) {
        return getInstance(context);
    }

    /**
     * The first context wins. Later calls, including those through subclasses, change nothing
     * because sContext is static.
     */
    protected void remember(Context context) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getApplicationContext() {
        return sContext;
    }

    /**
     * synchronized so that concurrent first calls create one cache, not two.
     */
    private static synchronized LruCache<String, Bitmap> bitmaps() {
        if (sBitmaps == null) {
            // The budget is an eighth of the heap limit in bytes: a 256 MB limit gives 33,554,432.
            // The min guards the int cast for heaps above 16 GB.
            int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
            sBitmaps = new LruCache<String, Bitmap>(size) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Counts bytes to match the budget. A 1080x1920 RGB_565 bitmap has 2160-byte
                    // rows, or 4,147,200 bytes, so about eight fit in 32 MB.
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }
        return sBitmaps;
    }

    /**
     * Every data and image request goes through the RequestManager singleton, which is fetched
     * again on each call.
     */
    private static com.zalnovan.net.RequestManager queue() {
        return com.zalnovan.net.RequestManager.getInstance();
    }

    /**
     * Each size gets its own entry: key("u", 100, 50) is "#W100#H50u". The full-size entry uses 0,
     * 0, as getCachedBitmap and the refresh paths do.
     */
    private static String key(String url, int width, int height) {
        return "#W" + width + "#H" + height + url;
    }

    // ---- data requests: sent through the shared queue; the result kept under cacheKey comes back

    public Object addRequest(String cacheKey, Request<?> request, boolean refresh) {
        // Returns whatever the shared queue's execute returns for cacheKey. The aliases below all
        // forward here unchanged.
        return queue().execute(cacheKey, request, refresh);
    }

    public Object add(String cacheKey, Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    public Object execute(String cacheKey, Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    public Object send(String cacheKey, Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    public Object sendRequest(String cacheKey, Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    public Object request(String cacheKey, Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    public Object load(String cacheKey, Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    public Object loadWithCache(String cacheKey, Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    public Object fetch(String cacheKey, Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    /** A copy of the bitmap with its corners rounded by radius pixels (null for null). */
    public static Bitmap roundCorner(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        // The output is always ARGB_8888 so the corners can be transparent; the source is only
        // read.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(out);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        android.graphics.RectF rect = new android.graphics.RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded shape is drawn first. SRC_IN then keeps bitmap pixels only where that shape
        // has coverage, so the edges come out anti-aliased. A radius of 0 gives a square copy.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    public Object getCacheImage(String cacheKey, Request<?> request, boolean refresh) {
        return addRequest(cacheKey, request, refresh);
    }

    /**
     * Like addRequest; with useCacheOnly true the request is not sent when a kept result exists.
     */
    public Object execute(String cacheKey, Request<?> request, boolean refresh, boolean useCacheOnly) {
        // refresh overrides useCacheOnly. A miss among the kept results falls through to a normal
        // send.
        if (useCacheOnly && !refresh) {
            Object cached = read(cacheKey);
            if (cached != null) {
                return cached;
            }
        }
        return addRequest(cacheKey, request, refresh);
    }

    /**
     * Queues the request as it is, with no cache key and no bitmap caching.
     */
    public <T> Request<T> add(Request<T> request) {
        return queue().add(request);
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return queue().add(request);
    }

    /** The result kept under cacheKey by an earlier request, or null. */
    public Object read(String cacheKey) {
        // Asks the shared queue only; the bitmap cache is not consulted.
        return queue().getCache(cacheKey);
    }

    /**
     * Stops only the requests carrying this tag. Among image loads, only loadImage(url, tag,
     * listener) sets a tag.
     */
    public void cancel(Object tag) {
        queue().cancelAll(tag);
    }

    public void cancelAll(Object tag) {
        queue().cancelAll(tag);
    }

    public void cancelRequests(Object tag) {
        queue().cancelAll(tag);
    }

    /** Cancels every request sent through the shared queue. */
    public void cancelAll() {
        // A filter that accepts everything stops every pending request in the shared queue. This
        // includes requests sent by other parts of the app, not only images.
        queue().getRequestQueue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    public void cancelRequests() {
        cancelAll();
    }

    // ---- bitmaps

    public MemoryCache getMemoryCache() {
        // Returns a fresh wrapper on each call, but all wrappers read the same static cache.
        return new MemoryCache();
    }

    /**
     * Evicts bitmaps only; the results kept by the request queue are untouched. The three methods
     * below do the same.
     */
    public void clearCache() {
        bitmaps().evictAll();
    }

    public void clearMemory() {
        bitmaps().evictAll();
    }

    public void clearMemoryCache() {
        bitmaps().evictAll();
    }

    public void clear() {
        bitmaps().evictAll();
    }

    /**
     * Stores under key exactly as given; see MemoryCache for how raw keys are found.
     */
    public void cacheBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps().put(key, bitmap);
        }
    }

    /**
     * Looks up only the full-size (0, 0) entry, so sized loads and raw keys are not seen.
     */
    public Bitmap getCachedBitmap(String url) {
        return url == null ? null : bitmaps().get(key(url, 0, 0));
    }

    /** The bitmap at url if it is in memory; otherwise null, and a load is started for next time. */
    public Bitmap getBitmap(String url) {
        // The listener-less load stores its result under the full-size key that getCachedBitmap
        // reads, and that is what makes a repeat call succeed.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap cached = getCachedBitmap(url);
        if (cached == null) {
            requestBitmap(url, 0, 0, null);
        }
        return cached;
    }

    /**
     * Loads url into memory and hands the bitmap to listener on the main thread (null bitmaps are
     * not delivered as a response; the listener's onErrorResponse gets the failure).
     */
    private Request<?> requestBitmap(final String url, final int width, final int height,
                                     final com.android.volley.Response.Listener<Bitmap> listener) {
        // Both the empty case and a cache hit return null, so a non-null result means a request
        // was actually queued.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onErrorResponse(new VolleyError("empty image url"));
            }
            return null;
        }
        final String k = key(url, width, height);
        // A hit is answered synchronously on the caller's thread, before this method returns.
        Bitmap cached = bitmaps().get(k);
        if (cached != null) {
            if (listener != null) {
                listener.onResponse(cached);
            }
            return null;
        }
        // The wrapper caches a non-null result before the caller sees it. Errors are not cached,
        // so the next call tries again.
        ImageRequest request = new ImageRequest(url, new com.android.volley.Response.Listener<Bitmap>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onResponse(Bitmap response) {
                if (response != null) {
                    bitmaps().put(k, response);
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        }, width, height, Bitmap.Config.RGB_565);
        return queue().add(request);
    }

    /** True when the view's id can key a tag (it carries an application package byte). */
    private static boolean keyable(ImageView view) {
        // View.setTag(int, Object) rejects keys whose top byte is below 2, and this check mirrors
        // that rule. Id 0x7f0a0012 has top byte 127 and is keyed; a generated id such as 5 uses
        // the plain tag; no id (-1) gives 255 and is keyed under -1.
        return (view.getId() >>> 24) >= 2;
    }

    /** The address last shown in view. */
    private static Object shownUrl(ImageView view) {
        // Reads the same slot that show() wrote, by the same keyable test.
        return keyable(view) ? view.getTag(view.getId()) : view.getTag();
    }

    private void show(final ImageView view, final String url, int placeholder, final int error, int width, int height) {
        if (view == null) {
            return;
        }
        // The url is recorded before loading, so a later show() on the same view overwrites it and
        // earlier callbacks find a mismatch. The plain-tag branch replaces any tag the caller had
        // stored.
        if (keyable(view)) {
            view.setTag(view.getId(), url);
        } else {
            view.setTag(url);
        }
        // Without a placeholder, the previous image stays until the new one arrives.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // An empty url still updates the tag, so a pending load for the previous url is discarded.
        if (TextUtils.isEmpty(url)) {
            if (error != 0) {
                view.setImageResource(error);
            }
            return;
        }
        // On a cache hit this listener runs before requestBitmap returns.
        requestBitmap(url, width, height, new com.android.volley.Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // A view recycled for another address keeps the newer image.
                if (!url.equals(shownUrl(view))) {
                    return;
                }
                if (response != null) {
                    view.setImageBitmap(response);
                } else if (error != 0) {
                    view.setImageResource(error);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only a view still waiting for this url gets the error drawable.
                if (error != 0 && url.equals(shownUrl(view))) {
                    view.setImageResource(error);
                }
            }
        });
    }

    /**
     * Shows url in view. The two ints are the placeholder and error drawables when they are
     * resource ids, else the size to decode to.
     */
    private void showWithInts(ImageView view, String url, int first, int second) {
        // If either int is an id, both are treated as drawables. Otherwise both are sizes, with
        // negatives clamped to 0 (unscaled). Example: (0x7f080001, 0) gives a placeholder only,
        // while (200, 150) loads the image decoded within 200x150.
        if (first >= MIN_RESOURCE_ID || second >= MIN_RESOURCE_ID) {
            show(view, url, first, second, 0, 0);
        } else {
            show(view, url, 0, 0, Math.max(first, 0), Math.max(second, 0));
        }
    }

    public void displayImage(ImageView view, String url) {
        show(view, url, 0, 0, 0, 0);
    }

    public void displayImage(ImageView view, String url, int placeholderOrWidth, int errorOrHeight) {
        showWithInts(view, url, placeholderOrWidth, errorOrHeight);
    }

    public void displayImage(ImageView view, String url, int placeholder, int error, int width, int height) {
        show(view, url, placeholder, error, width, height);
    }

    public void displayImage(String url, Context context, ImageView view) {
        remember(context);
        show(view, url, 0, 0, 0, 0);
    }

    /** Shows url in view with placeholder/error drawables; tag is the screen the load belongs to. */
    public void displayImage(String url, Object tag, ImageView view, int placeholder, int error) {
        if (tag instanceof Context) {
            remember((Context) tag);
        }
        // Values below the resource range are set to 0, so sizes never reach setImageResource.
        show(view, url, placeholder >= MIN_RESOURCE_ID ? placeholder : 0, error >= MIN_RESOURCE_ID ? error : 0, 0, 0);
    }

    /**
     * Shows url in view; refresh true loads it again instead of showing the copy in memory. tag
     * is the screen the load belongs to (may be null).
     */
    public void displayImage(String url, Object tag, ImageView view, boolean refresh) {
        if (tag instanceof Context) {
            remember((Context) tag);
        }
        // Removing the full-size entry forces a network load; sized entries for the same url stay.
        if (refresh && !TextUtils.isEmpty(url)) {
            bitmaps().remove(key(url, 0, 0));
        }
        show(view, url, 0, 0, 0, 0);
    }

    public void display(ImageView view, String url) {
        show(view, url, 0, 0, 0, 0);
    }

    public void display(ImageView view, String url, int placeholderOrWidth, int errorOrHeight) {
        showWithInts(view, url, placeholderOrWidth, errorOrHeight);
    }

    public void display(String url, Context context, ImageView view) {
        remember(context);
        show(view, url, 0, 0, 0, 0);
    }

    /** Shows url in view with a placeholder drawable. */
    public void display(String url, Context context, ImageView view, int placeholder) {
        remember(context);
        show(view, url, placeholder >= MIN_RESOURCE_ID ? placeholder : 0, 0, 0, 0);
    }

    public void load(ImageView view, String url) {
        show(view, url, 0, 0, 0, 0);
    }

    public void load(ImageView view, String url, int placeholderOrWidth, int errorOrHeight) {
        showWithInts(view, url, placeholderOrWidth, errorOrHeight);
    }

    public void load(String url, Context context, ImageView view) {
        remember(context);
        show(view, url, 0, 0, 0, 0);
    }

    public void load(String url, Context context, ImageView view, int placeholder) {
        display(url, context, view, placeholder);
    }

    public void loadImage(ImageView view, String url) {
        show(view, url, 0, 0, 0, 0);
    }

    public void loadImage(ImageView view, String url, int placeholderOrWidth, int errorOrHeight) {
        showWithInts(view, url, placeholderOrWidth, errorOrHeight);
    }

    public void loadImage(String url, Context context, ImageView view) {
        display(url, context, view);
    }

    /** Shows url in view; mode is the placeholder drawable when it is a resource id. */
    public void loadImageWithMode(String url, Context context, ImageView view, int mode) {
        display(url, context, view, mode);
    }

    public Request<?> load(String url, com.android.volley.Response.Listener<Bitmap> listener) {
        return requestBitmap(url, 0, 0, listener);
    }

    /** Loads url with its requests tagged tag (so cancelAll(tag) stops it). */
    public Request<?> load(String url, Object tag, com.android.volley.Response.Listener<Bitmap> listener) {
        return loadImage(url, tag, listener);
    }

    /** Loads the bitmap at url (useCache false: the memory cache is not asked first). */
    public Request<?> load(String url, com.android.volley.Response.Listener<Bitmap> listener, boolean useCache) {
        // The removal also drops the entry for every other user of the cache. A null url skips the
        // removal, and requestBitmap reports it as an error.
        if (!useCache && url != null) {
            bitmaps().remove(key(url, 0, 0));
        }
        return requestBitmap(url, 0, 0, listener);
    }

    public Request<?> download(String url, com.android.volley.Response.Listener<Bitmap> listener) {
        return requestBitmap(url, 0, 0, listener);
    }

    public Request<?> loadBitmap(String url, com.android.volley.Response.Listener<Bitmap> listener) {
        return requestBitmap(url, 0, 0, listener);
    }

    public Request<?> loadImage(String url, unnamed.ImageLoadListener listener) {
        return requestBitmap(url, 0, 0, listener);
    }

    public Request<?> loadImage(String url, int width, int height, com.android.volley.Response.Listener<Bitmap> listener) {
        return requestBitmap(url, width, height, listener);
    }

    /** Loads url decoded to fit maxSize x maxSize. */
    public Request<?> loadImage(int maxSize, String url, com.android.volley.Response.Listener<Bitmap> listener) {
        // Both bounds are maxSize, so the cache key is "#W" + maxSize + "#H" + maxSize + url.
        return requestBitmap(url, maxSize, maxSize, listener);
    }

    /** Loads url with its requests tagged tag (so cancelAll(tag) stops it). */
    public Request<?> loadImage(String url, Object tag, com.android.volley.Response.Listener<Bitmap> listener) {
        // The tag is set after the request is queued. A cache hit or an empty url returns null and
        // sets no tag, because the listener was already answered.
        Request<?> request = requestBitmap(url, 0, 0, listener);
        if (request != null && tag != null) {
            request.setTag(tag);
        }
        return request;
    }

    public Request<?> loadImage(String url, unnamed.ImageLoadListener listener, Context context) {
        remember(context);
        return requestBitmap(url, 0, 0, listener);
    }

    public void loadImage(String url, OnLoadImageListener listener, Context context) {
        // Always downloads on a miss; the bitmap, or null, goes to listener.onload.
        load(url, true, listener, context);
    }

    /** Loads url to fit width x height, sending headers with the request. */
    public Request<?> loadImage(final String url, int width, int height, final Map<String, String> headers,
                                final com.android.volley.Response.Listener<Bitmap> listener) {
        // Unlike requestBitmap, this calls listener without null checks, so listener must be
        // non-null. A null url skips the cache look-up.
        final String k = key(url, width, height);
        Bitmap cached = url == null ? null : bitmaps().get(k);
        if (cached != null) {
            listener.onResponse(cached);
            return null;
        }
        ImageRequest request = new ImageRequest(url, new com.android.volley.Response.Listener<Bitmap>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onResponse(Bitmap response) {
                if (response != null) {
                    bitmaps().put(k, response);
                }
                listener.onResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        }, width, height, Bitmap.Config.RGB_565) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // Without extra headers the defaults go out unchanged. Otherwise the given headers
                // are laid over a copy of the defaults, replacing any with the same name.
                if (headers == null) {
                    return super.getHeaders();
                }
                Map<String, String> all = new java.util.HashMap<>(super.getHeaders());
                all.putAll(headers);
                return all;
            }
        };
        return queue().add(request);
    }

    /** Loads the raw bytes at url (a GIF, say). */
    public Request<?> loadImage(String url, com.android.volley.Response.Listener<byte[]> listener) {
        // Raw bytes bypass the bitmap cache entirely, and each call queues a new request.
        return queue().add(new BytesRequest(url, listener));
    }

    private static final class BytesRequest extends Request<byte[]> {
        BytesRequest(String url, com.android.volley.Response.Listener<byte[]> listener) {
            super(Method.GET, url, listener);
        }

        @Override
        protected com.android.volley.Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            // parseCacheHeaders lets Volley's response cache reuse the bytes as the HTTP headers
            // allow.
            return com.android.volley.Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * Hands the bitmap at url to listener.onload (null when it failed). A url kept with
     * cacheBitmap is answered from memory.
     */
    public void load(String url, final OnLoadImageListener listener, Context context) {
        load(url, true, listener, context);
    }

    /**
     * Hands the bitmap kept under key to listener; when none is kept and download is true, key is
     * loaded as an address. Without a bitmap listener.onload gets null.
     */
    public void load(String key, boolean download, final OnLoadImageListener listener, Context context) {
        remember(context);
        // Checks the raw key first, for entries from cacheBitmap or MemoryCache.put, then the
        // full-size key a download stores. load("u", ...) checks "u" and then "#W0#H0u".
        Bitmap kept = key == null ? null : bitmaps().get(key);
        if (kept == null && key != null) {
            kept = bitmaps().get(key(key, 0, 0));
        }
        // A hit, download false or an empty key is answered synchronously, and kept may be null in
        // that case.
        if (kept != null || !download || TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.onload(kept);
            }
            return;
        }
        // requestBitmap caches the result under the full-size key, so the next call finds it by
        // the second look-up.
        requestBitmap(key, 0, 0, new com.android.volley.Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (listener != null) {
                    listener.onload(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures arrive as onload(null), the same as a null bitmap.
                if (listener != null) {
                    listener.onload(null);
                }
            }
        });
    }

    /**
     * Volley-style load: listener gets an empty container at once, then the loaded one.
     */
    public ImageContainer get(String url, final ImageListener listener) {
        // listener must be non-null because it is called before any check. A null url still gets
        // the immediate call, and requestBitmap then reports the error.
        Bitmap cached = url == null ? null : getCachedBitmap(url);
        final ImageContainer container = new ImageContainer(cached, url);
        listener.onResponse(container, true);
        if (cached != null) {
            return container;
        }
        // request stays null when requestBitmap answered at once, as for an empty url.
        container.request = requestBitmap(url, 0, 0, new com.android.volley.Response.Listener<Bitmap>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onResponse(Bitmap response) {
                // The container is filled before the second callback, so the listener sees the
                // bitmap through getBitmap().
                container.bitmap = response;
                listener.onResponse(container, false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
        return container;
    }

    /**
     * The bitmap at url, waiting for it when called off the main thread; on the main thread only
     * a bitmap already in memory is returned (and a load is started).
     */
    public Bitmap fetchBitmap(Context context, String url) {
        remember(context);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap cached = getCachedBitmap(url);
        if (cached != null) {
            return cached;
        }
        // Comparing loopers identifies the main thread. A main-thread miss returns null even
        // though the load it starts may finish soon after; a later call then finds the bitmap in
        // memory.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            requestBitmap(url, 0, 0, null);
            return null;
        }
        // Off the main thread it downloads directly, outside the Volley queue, so two concurrent
        // calls for one url each download it.
        Bitmap bitmap = downloadNow(url);
        if (bitmap != null) {
            // Stored under the full-size key, so later getCachedBitmap and requestBitmap calls
            // find it.
            bitmaps().put(key(url, 0, 0), bitmap);
        }
        return bitmap;
    }

    /** The bitmap at url, loaded synchronously (call it off the main thread). */
    public Bitmap loadBitmap(String url) {
        // Passes no context, so nothing is remembered.
        return fetchBitmap(null, url);
    }

    public Bitmap loadBitmap(Context context, String url) {
        return fetchBitmap(context, url);
    }

    public Bitmap loadImage(Context context, String url) {
        return fetchBitmap(context, url);
    }

    /**
     * Connect and read timeouts are 10,000 ms each. The whole body is buffered before decoding.
     * Any exception, including the IOException HttpURLConnection throws for error statuses, yields
     * null, as does data BitmapFactory cannot decode.
     */
    private static Bitmap downloadNow(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            byte[] data = out.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and failure alike, so the connection is always disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** bitmap scaled by scaleX and scaleY (the same bitmap when either is not positive). */
    public static Bitmap zoomBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        // Example: a 200x100 bitmap scaled by 0.5 and 0.5 becomes 100x50, and filtering smooths
        // the result. Non-positive scales return the input object itself.
        if (bitmap == null || scaleX <= 0 || scaleY <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
