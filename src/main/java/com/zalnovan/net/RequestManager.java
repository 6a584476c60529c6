/*
 * Lazily built singleton that owns one Volley RequestQueue and an in-memory LRU of parsed results.
 * execute attaches the cache key to a ResultCacheable request and returns what getCache still
 * holds for that key. The request then calls putCache with its fresh result from Volley's worker
 * thread, so the next call with the same key gets it at once. The other send and image methods
 * only forward to execute or to ImageLoader.
 */
package com.zalnovan.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.zalnovan.AppContextProvider;

import unnamed.ImageLoader;

/**
 * The one request queue of the app. Requests are sent through Volley; the parsed results of
 * requests sent with a cache key are kept in memory, so a later call with the same key gets the
 * last result back at once while the request goes out again.
 */
public class RequestManager {
    /**
     * Counts entries, not bytes, since sizeOf is not overridden: a 65th key evicts the least
     * recently used result.
     */
    private static final int MAX_CACHED_RESULTS = 64;
    /**
     * volatile so double-checked locking never publishes a partly constructed instance.
     */
    private static volatile RequestManager sInstance;

    /**
     * Stays null until the first send, and cancelAll relies on that.
     */
    private RequestQueue mQueue;
    /**
     * LruCache synchronizes its own methods. That matters because putCache runs on Volley's worker
     * thread and getCache on the caller's.
     */
    private final LruCache<String, CachedResult> mResults = new LruCache<>(MAX_CACHED_RESULTS);

    /**
     * A request that can store its parsed result under a cache key (see putCache).
     */
    public interface ResultCacheable {
        void setResultCacheKey(String key);

        String getResultCacheKey();
    }

    private static class CachedResult {
        final Object value;
        final long expiresAt;

        CachedResult(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private RequestManager() {
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static RequestManager getInstance() {
        if (sInstance == null) {
            synchronized (RequestManager.class) {
                if (sInstance == null) {
                    sInstance = new RequestManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Same instance; the context is not needed, the application context is used.
     */
    public static RequestManager getInstance(Context context) {
        return getInstance();
    }

    public static RequestManager get(Context context) {
        return getInstance();
    }

    public static RequestManager with(Context context) {
        return getInstance();
    }

    /**
     * synchronized so that racing first calls share one queue. Volley.newRequestQueue starts
     * dispatcher threads, so a second queue would leave extra ones running.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mQueue == null) {
            Context context = AppContextProvider.getContext();
            mQueue = Volley.newRequestQueue(context);
        }
        return mQueue;
    }

    /**
     * A null request is ignored rather than passed to Volley.
     */
    public <T> Request<T> add(Request<T> request) {
        if (request == null) {
            return null;
        }
        return getRequestQueue().add(request);
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return add(request);
    }

    public <T> Request<T> enqueue(Request<T> request) {
        return add(request);
    }

    /**
     * No cache key, so the result is always null and nothing is stored.
     */
    public Object execute(Request<?> request) {
        return execute(null, request, true);
    }

    /**
     * Sends the request. With a cache key the parsed result is kept under that key; unless
     * refresh is true, the result kept from an earlier call is returned (null when there is
     * none).
     */
    public Object execute(String cacheKey, Request<?> request, boolean refresh) {
        if (request == null) {
            return null;
        }
        Object cached = null;
        // Example: execute("k", r, false) on an empty cache returns null and sends r. r stores its
        // parsed reply under "k", so execute("k", r2, false) then returns that reply at once while
        // r2 refreshes it.
        if (!TextUtils.isEmpty(cacheKey)) {
            // refresh only skips the read; the key is still attached, so the new reply overwrites
            // the entry.
            if (!refresh) {
                cached = getCache(cacheKey);
            }
            // Other request types never get the key, so no result is stored for them.
            if (request instanceof ResultCacheable) {
                ((ResultCacheable) request).setResultCacheKey(cacheKey);
            }
        }
        getRequestQueue().add(request);
        return cached;
    }

    public Object add(String cacheKey, Request<?> request, boolean refresh) {
        return execute(cacheKey, request, refresh);
    }

    public Object addRequest(String cacheKey, Request<?> request, boolean refresh) {
        return execute(cacheKey, request, refresh);
    }

    public Object load(String cacheKey, Request<?> request, boolean refresh) {
        return execute(cacheKey, request, refresh);
    }

    public Object loadWithCache(String cacheKey, Request<?> request, boolean refresh) {
        return execute(cacheKey, request, refresh);
    }

    public Object request(String cacheKey, Request<?> request, boolean refresh) {
        return execute(cacheKey, request, refresh);
    }

    public Object send(String cacheKey, Request<?> request, boolean refresh) {
        return execute(cacheKey, request, refresh);
    }

    /**
     * Tags the request (a null tag leaves its tag as it is) and sends it like execute.
     */
    public Object addRequestWithTag(Object tag, Request<?> request, boolean refresh) {
        // No cache key reaches execute, so this always returns null and refresh changes nothing.
        if (request != null && tag != null) {
            request.setTag(tag);
        }
        return execute(null, request, refresh);
    }

    public void cancel(Object tag) {
        cancelAll(tag);
    }

    public void cancelAll(Object tag) {
        // Reads the field rather than getRequestQueue, so cancelling before any send creates no
        // queue. A null tag is refused because Volley's cancelAll rejects it.
        if (tag == null || mQueue == null) {
            return;
        }
        mQueue.cancelAll(tag);
    }

    /**
     * Cancels every request in the queue.
     */
    public void cancelAll() {
        if (mQueue == null) {
            return;
        }
        // A filter that accepts everything cancels every tracked request, whatever its tag.
        mQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    public void cancelRequests() {
        cancelAll();
    }

    // Image calls: the app's image loader, whose requests go through this queue.

    public void displayImage(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(view, url);
    }

    public void displayImage(ImageView view, String url, int placeholder, int error) {
        ImageLoader.getInstance().displayImage(view, url, placeholder, error, 0, 0);
    }

    public void displayImage(ImageView view, String url, int placeholder, int error, int width, int height) {
        ImageLoader.getInstance().displayImage(view, url, placeholder, error, width, height);
    }

    public void load(ImageView view, String url) {
        ImageLoader.getInstance().load(view, url);
    }

    public void load(ImageView view, String url, int placeholder, int error) {
        ImageLoader.getInstance().load(view, url, placeholder, error);
    }

    public void loadImage(ImageView view, String url) {
        ImageLoader.getInstance().loadImage(view, url);
    }

    public void loadImage(ImageView view, String url, int placeholder, int error) {
        ImageLoader.getInstance().loadImage(view, url, placeholder, error);
    }

    public void loadImage(ImageView view, String url, int placeholder, int error, int width, int height) {
        // Makes the same call as the six-argument displayImage, not an ImageLoader.loadImage call.
        ImageLoader.getInstance().displayImage(view, url, placeholder, error, width, height);
    }

    public Request<?> loadBitmap(String url, Response.Listener<Bitmap> listener) {
        return ImageLoader.getInstance().loadBitmap(url, listener);
    }

    public Request<?> loadImage(String url, Response.Listener<Bitmap> listener) {
        return ImageLoader.getInstance().load(url, listener);
    }

    public Request<?> loadImage(String url, int maxWidth, int maxHeight, Response.Listener<Bitmap> listener) {
        return ImageLoader.getInstance().loadImage(url, maxWidth, maxHeight, listener);
    }

    /**
     * Keeps a parsed result under key for seconds (0 or less: for the life of the process).
     */
    public void putCache(String key, Object value, long seconds) {
        // Nulls are never stored, so a null from getCache always means absent or expired.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        // Example: seconds 60 at time T gives T + 60000; 0, YPBaseRequest's default cacheTime,
        // gives Long.MAX_VALUE.
        long expiresAt = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : Long.MAX_VALUE;
        mResults.put(key, new CachedResult(value, expiresAt));
    }

    public Object getCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        CachedResult result = mResults.get(key);
        if (result == null) {
            return null;
        }
        // Expiry is checked only on read: an outdated entry keeps its LRU slot until it is read
        // here or evicted.
        if (result.expiresAt < System.currentTimeMillis()) {
            mResults.remove(key);
            return null;
        }
        return result.value;
    }

    public void removeCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            mResults.remove(key);
        }
    }
}
