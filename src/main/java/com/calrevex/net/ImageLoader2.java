/*
 * A process-wide singleton that does two jobs on top of RequestManager. The request methods, many
 * of them aliases, pass a request and an optional key to RequestManager.execute, which can return
 * a parsed result kept from an earlier call. The bitmap methods pass the url through
 * UrlUtils.toAbsolute and look in one LRU memory cache with a byte budget, keyed by url and
 * bounds. On a miss they queue an ImageRequest whose answer goes into that cache. show adds
 * placeholders and the pending map, so a reused ImageView takes only the image it last asked for.
 */
package com.calrevex.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.n;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.calrevex.CalrevexApp;
import com.calrevex.util.UrlUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalnovan.net.RequestManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's entry to the network: api requests go to the shared request queue (with the parsed
 * results of keyed requests kept for a later call), and images are fetched, kept in a memory cache
 * and shown in image views.
 */
public class ImageLoader2 {
    public static final String TAG = "ImageLoader2";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built loader to
     * other threads.
     */
    private static volatile ImageLoader2 instance;

    /**
     * Whatever getInstance resolved on first use; the contexts of later calls are ignored.
     */
    private final Context appContext;
    /**
     * Holds fetched images, the toolbox loader's images and preview bitmaps, all in one byte
     * budget.
     */
    private final LruCache<String, Bitmap> memoryCache;
    private final PreviewCache previewCache = new PreviewCache();
    private final ImageCache imageCache = new ImageCache();
    /** The url each image view waits for. */
    private final Map<ImageView, String> pending = new WeakHashMap<>();
    /**
     * Built lazily by getVolleyImageLoader.
     */
    private ImageLoader volleyImageLoader;

    private ImageLoader2(Context context) {
        this.appContext = context;
        // One eighth of the heap limit, in bytes: a 256 MB limit gives 33554432 bytes. Math.min
        // keeps the value within int when maxMemory reports a very large number.
        int max = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, Bitmap>(max) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in bytes, so a 100 by 100 RGB_565 bitmap counts 20000 toward
                // the budget.
                return value.getByteCount();
            }
        };
    }

    /** The one loader; the context is only used to find the application context the first time. */
    public static ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    // Prefers the application context, so an activity passed here is not held for
                    // the life of the process; when that is null it falls back to the given
                    // context, then to CalrevexApp's.
                    Context app = context != null ? context.getApplicationContext() : null;
                    if (app == null) {
                        app = context != null ? context : CalrevexApp.getAppContext();
                    }
                    instance = new ImageLoader2(app);
                }
            }
        }
        return instance;
    }

    /**
     * with, get and a are plain aliases of getInstance.
     */
    public static ImageLoader2 with(Context context) {
        return getInstance(context);
    }

    public static ImageLoader2 get(Context context) {
        return getInstance(context);
    }

    public static ImageLoader2 a(Context context) {
        return getInstance(context);
    }

    public Context getApplicationContext() {
        return appContext;
    }

    // ---------------------------------------------------------------- api requests

    /**
     * Sends the request. With a key, its parsed result is kept under the key; unless refresh is
     * true, the result kept from an earlier call is returned at once (null when there is none).
     */
    public Object addRequest(String key, Request<?> request, boolean refresh) {
        // Every request form funnels here; how key and refresh act is up to
        // RequestManager.execute.
        return RequestManager.getInstance(appContext).execute(key, request, refresh);
    }

    public Object addRequest(String key, Request<?> request) {
        // With refresh true the request always goes out and no kept result is returned early.
        return addRequest(key, request, true);
    }

    public Object addRequest(Request<?> request) {
        // No key, so the parsed result is not kept.
        return addRequest(null, request, true);
    }

    /**
     * The add, a, load, request, requestWithCache, get, execute, sendRequest, addToQueue and
     * getCachedOrRequest forms only forward to addRequest.
     */
    public Object add(String key, Request<?> request, boolean refresh) {
        return addRequest(key, request, refresh);
    }

    public Object add(Request<?> request) {
        return addRequest(null, request, true);
    }

    public Object a(String key, Request<?> request, boolean refresh) {
        return addRequest(key, request, refresh);
    }

    public Object load(String key, Request<?> request, boolean refresh) {
        return addRequest(key, request, refresh);
    }

    public Object request(String key, Request<?> request, boolean refresh) {
        return addRequest(key, request, refresh);
    }

    public Object requestWithCache(String key, Request<?> request, boolean refresh) {
        return addRequest(key, request, refresh);
    }

    public Object get(String key, Request<?> request, boolean refresh) {
        return addRequest(key, request, refresh);
    }

    public Object execute(String key, Request<?> request, boolean refresh) {
        return addRequest(key, request, refresh);
    }

    public Object sendRequest(String key, Request<?> request, boolean refresh) {
        return addRequest(key, request, refresh);
    }

    public Object addToQueue(String key, Request<?> request, boolean refresh) {
        return addRequest(key, request, refresh);
    }

    public Object getCachedOrRequest(String key, Request<?> request, boolean refresh) {
        return addRequest(key, request, refresh);
    }

    /** The result kept under key by an earlier keyed request, or null. */
    public Object getCache(String key) {
        return RequestManager.getInstance(appContext).getCache(key);
    }

    /**
     * getCached and loadFromCache are aliases of getCache.
     */
    public Object getCached(String key) {
        return getCache(key);
    }

    public Object loadFromCache(String key) {
        return getCache(key);
    }

    /** Cancels every queued request tagged with tag. */
    public void cancelAll(Object tag) {
        // Reaches only requests given that tag, such as bitmaps queued through loadBitmap(url,
        // tag, listener).
        RequestManager.getInstance(appContext).cancelAll(tag);
    }

    public void cancel(Object tag) {
        cancelAll(tag);
    }

    public void cancelRequests(Object tag) {
        cancelAll(tag);
    }

    public void a(Object tag) {
        cancelAll(tag);
    }

    // ---------------------------------------------------------------- bitmaps

    private static String cacheKey(String url, int maxWidth, int maxHeight) {
        // Volley's key combines url and bounds, so the same url fetched at two sizes is kept as
        // two entries.
        return ImageLoader.getCacheKey(url, maxWidth, maxHeight);
    }

    /** The bitmap kept in memory under a cache key, or null. */
    public Bitmap getBitmapFromCache(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    /** The full-size bitmap of url kept in memory, or null. */
    public Bitmap getBitmap(String url) {
        // Bounds 0, 0 match the key fetchBitmap uses for unscaled loads.
        return getBitmapFromCache(cacheKey(UrlUtils.toAbsolute(url), 0, 0));
    }

    public Bitmap getCachedBitmap(String url) {
        return getBitmap(url);
    }

    /** A bitmap kept under a key built by ImageLoader.getCacheKey; the sizes are part of the key. */
    public Bitmap getBitmap(String key, int maxWidth, int maxHeight) {
        // The bounds are not read here; they must already be part of key.
        return getBitmapFromCache(key);
    }

    /** The full-size bitmap of url from memory; not in memory, it is fetched and null returned. */
    public Bitmap loadBitmap(String url) {
        // On a miss the fetch is only started, so the first call returns null, and a call after
        // the fetch lands finds the bitmap in memory.
        Bitmap bitmap = getBitmap(url);
        if (bitmap == null) {
            fetchBitmap(url, 0, 0, null, null);
        }
        return bitmap;
    }

    /** Fetches the bitmap (from memory when it is there) and hands it to the listener. */
    public void loadBitmap(String url, BitmapResponseListener listener) {
        fetchBitmap(url, 0, 0, listener, null);
    }

    public void loadBitmap(String url, BitmapResponseListener listener, boolean useCache) {
        fetchBitmap(url, 0, 0, listener, null);
    }

    public void loadBitmap(String url, Object tag, BitmapResponseListener listener) {
        fetchBitmap(url, 0, 0, listener, tag);
    }

    public void loadBitmap(String url, int maxWidth, int maxHeight, BitmapResponseListener listener) {
        fetchBitmap(url, maxWidth, maxHeight, listener, null);
    }

    /** suffix is appended to the url; the bitmap is scaled down to the given bounds. */
    public void loadBitmap(String url, String suffix, int maxWidth, int maxHeight, BitmapResponseListener listener, boolean useCache) {
        // A null suffix adds nothing; url "a.jpg" with suffix "_s" fetches "a.jpg_s".
        fetchBitmap(url + (suffix == null ? "" : suffix), maxWidth, maxHeight, listener, null);
    }

    public void load(String url, BitmapResponseListener listener) {
        fetchBitmap(url, 0, 0, listener, null);
    }

    public void loadImage(String url, BitmapResponseListener listener, boolean useCache) {
        fetchBitmap(url, 0, 0, listener, null);
    }

    public void loadImage(String url, int maxWidth, int maxHeight, BitmapResponseListener listener) {
        fetchBitmap(url, maxWidth, maxHeight, listener, null);
    }

    public void getBitmap(String url, int maxWidth, int maxHeight, BitmapResponseListener listener) {
        fetchBitmap(url, maxWidth, maxHeight, listener, null);
    }

    /** Through the toolbox ImageLoader, which reports whether the bitmap came from memory. */
    public ImageLoader.ImageContainer loadImage(String url, ImageLoader.ImageListener listener) {
        // The toolbox loader reads and writes the same memoryCache through the adapter built in
        // getVolleyImageLoader.
        return getVolleyImageLoader().get(UrlUtils.toAbsolute(url), listener);
    }

    /**
     * synchronized so that concurrent first calls create only one toolbox loader.
     */
    private synchronized ImageLoader getVolleyImageLoader() {
        if (volleyImageLoader == null) {
            volleyImageLoader = new ImageLoader(RequestManager.getInstance(appContext).getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    // The string passed here is the toolbox loader's own cache key, not the raw
                    // url.
                    return memoryCache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    memoryCache.put(url, bitmap);
                }
            });
        }
        return volleyImageLoader;
    }

    private void fetchBitmap(String rawUrl, int maxWidth, int maxHeight, final Response.Listener<Bitmap> listener, Object tag) {
        final String url = UrlUtils.toAbsolute(rawUrl);
        // An empty url fails at once through the listener, without touching the queue or the
        // cache.
        if (url.length() == 0) {
            if (listener != null) {
                listener.onErrorResponse(new VolleyError("empty url"));
            }
            return;
        }
        final String key = cacheKey(url, maxWidth, maxHeight);
        Bitmap cached = memoryCache.get(key);
        // A memory hit calls onStart and onResponse right away on the calling thread; no request
        // is queued.
        if (cached != null) {
            if (listener != null) {
                listener.onStart();
                listener.onResponse(cached);
            }
            return;
        }
        // The wrapper stores the bitmap under key before handing it on, so the next call with the
        // same url and bounds is a memory hit. RGB_565 uses 2 bytes a pixel and keeps no alpha.
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onResponse(Bitmap response) {
                if (response != null) {
                    memoryCache.put(key, response);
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
        }, maxWidth, maxHeight, Bitmap.Config.RGB_565);
        if (tag != null) {
            // The tag lets cancelAll(tag) drop this fetch.
            request.setTag(tag);
        }
        RequestManager.getInstance(appContext).add(request);
    }

    /** The raw bytes at url (a gif, for instance); they are not cached. */
    /** Same as {@link #loadBytes(String, n.a)}: the raw bytes of the file at url (a GIF, say). */
    public void load(String url, n.a<byte[]> listener) {
        loadBytes(url, listener);
    }

    public void loadBytes(String url, n.a<byte[]> listener) {
        // Bytes bypass the memory cache; each call queues a new download.
        RequestManager.getInstance(appContext).add(new BytesRequest(UrlUtils.toAbsolute(url), listener));
    }

    /** Downloads a body as it is. */
    static class BytesRequest extends Request<byte[]> {
        BytesRequest(String url, Response.Listener<byte[]> listener) {
            super(Method.GET, url, listener);
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            // The body is returned as it came; the parsed cache headers let Volley's http cache
            // keep it.
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /** Sends a request the caller built itself (a SuperImageRequest, for instance). */
    public void add(Request<?> request, boolean unused) {
        // Queued with no key and refresh true, so no kept result comes back.
        addRequest(null, request, true);
    }

    // ---------------------------------------------------------------- image views

    public void displayImage(ImageView view, String url) {
        // The displayImage, display, load, loadImage and a overloads for views all forward to
        // show; a zero placeholder, error or bound means none.
        show(view, url, 0, 0, 0, 0);
    }

    public void displayImage(ImageView view, String url, int placeholder, int error) {
        show(view, url, placeholder, error, 0, 0);
    }

    public void displayImage(ImageView view, String url, int placeholder, int error, int maxWidth, int maxHeight) {
        show(view, url, placeholder, error, maxWidth, maxHeight);
    }

    public void displayImageWithPlaceholder(ImageView view, String url, int placeholder, int error) {
        show(view, url, placeholder, error, 0, 0);
    }

    public void displayImageWithSize(ImageView view, String url, int placeholder, int error, int maxWidth, int maxHeight) {
        show(view, url, placeholder, error, maxWidth, maxHeight);
    }

    /** Scaled down to fit width by height. */
    public void displayResizedImage(ImageView view, String url, int maxWidth, int maxHeight) {
        show(view, url, 0, 0, maxWidth, maxHeight);
    }

    public void display(ImageView view, String url) {
        show(view, url, 0, 0, 0, 0);
    }

    public void display(ImageView view, String url, int maxWidth, int maxHeight) {
        show(view, url, 0, 0, maxWidth, maxHeight);
    }

    public void display(ImageView view, String url, int placeholder, int error, int maxWidth, int maxHeight) {
        show(view, url, placeholder, error, maxWidth, maxHeight);
    }

    public void load(ImageView view, String url) {
        show(view, url, 0, 0, 0, 0);
    }

    public void load(ImageView view, String url, int placeholder, int error) {
        show(view, url, placeholder, error, 0, 0);
    }

    public void loadImage(ImageView view, String url) {
        show(view, url, 0, 0, 0, 0);
    }

    public void loadImage(ImageView view, String url, int placeholder, int error) {
        show(view, url, placeholder, error, 0, 0);
    }

    public void loadImage(ImageView view, String url, int placeholder, int error, int maxWidth, int maxHeight) {
        show(view, url, placeholder, error, maxWidth, maxHeight);
    }

    public void loadImageWithSize(ImageView view, String url, int maxWidth, int maxHeight) {
        show(view, url, 0, 0, maxWidth, maxHeight);
    }

    public void a(ImageView view, String url) {
        show(view, url, 0, 0, 0, 0);
    }

    /** A QR image a web service renders from the url's text. */
    public void displayQr(ImageView view, String url, int width, int height) {
        // Same as show, with the QR size as bounds; the url is fetched like any other image.
        show(view, url, 0, 0, width, height);
    }

    /** Draws the QR code of text into the view; text that cannot be encoded leaves the view as it is. */
    public void displayQrCode(ImageView view, String text, int width, int height) {
        // A null view or empty text does nothing, and the view keeps its current image.
        if (view == null || text == null || text.length() == 0) {
            return;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A quiet zone of one module, narrower than the ZXing default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // Read back from the matrix because ZXing enlarges it when the requested size is
            // smaller than the code needs.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major fill: with w 200, module (3, 2) lands at index 403.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            view.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.RGB_565));
        } catch (Exception e) {
            android.util.Log.w(TAG, "qr code not drawn", e);
        }
    }

    /**
     * Shows the placeholder, then the image once fetched. The view remembers the url it waits for,
     * so a recycled view shows only the image it was last asked for.
     */
    private void show(final ImageView view, String rawUrl, int placeholder, final int error, int maxWidth, int maxHeight) {
        if (view == null) {
            return;
        }
        final String url = UrlUtils.toAbsolute(rawUrl);
        synchronized (pending) {
            // Recorded before any early return, so a fetch still running for this view's previous
            // url is ignored when it lands.
            pending.put(view, url);
        }
        if (url.length() == 0) {
            // With no url the error image wins over the placeholder; with neither, the view is not
            // touched.
            if (error != 0) {
                view.setImageResource(error);
            } else if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        Bitmap cached = memoryCache.get(cacheKey(url, maxWidth, maxHeight));
        // A memory hit is shown at once, without flashing the placeholder.
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        fetchBitmap(url, maxWidth, maxHeight, new BitmapResponseListener() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Example: a list row asked for A, then was reused for B; when A's answer arrives,
                // pending says B, so A is dropped.
                if (isWaitingFor(view, url) && bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onErrorResponse() {
                // The error resource is shown only if one was given and the view still waits for
                // this url.
                if (error != 0 && isWaitingFor(view, url)) {
                    view.setImageResource(error);
                }
            }
        }, null);
    }

    private boolean isWaitingFor(ImageView view, String url) {
        synchronized (pending) {
            // A view with no entry gives null, which never equals a url.
            return url.equals(pending.get(view));
        }
    }

    // ---------------------------------------------------------------- caches

    public PreviewCache getPreviewProvider() {
        return previewCache;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    /** Decoded local pictures by path, kept while a preview screen is reopened. */
    public class PreviewCache {
        public Bitmap getBitmap(String key) {
            // The "preview:" prefix keeps local paths apart from url keys, while previews share
            // the same byte budget and eviction.
            return key == null ? null : memoryCache.get("preview:" + key);
        }

        public void putBitmap(String key, Bitmap bitmap) {
            if (key != null && bitmap != null) {
                memoryCache.put("preview:" + key, bitmap);
            }
        }
    }

    /** The fetched images in memory. */
    public class ImageCache {
        /** The image of url fetched for the given bounds, or null. */
        public Bitmap getCachedPic(String url, int maxWidth, int maxHeight) {
            // Hits only images fetched with exactly these bounds, since the bounds are part of the
            // key.
            return memoryCache.get(cacheKey(UrlUtils.toAbsolute(url), maxWidth, maxHeight));
        }
    }
}
