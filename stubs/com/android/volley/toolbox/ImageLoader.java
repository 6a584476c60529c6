// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// ImageLoader: loads images through a RequestQueue, with a memory cache the caller supplies.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ImageLoader {
    private final RequestQueue requestQueue;
    private final ImageCache cache;

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    /** The fork's image listener is also a request listener (onStart, onResponse(Object)). */
    public interface ImageListener extends com.android.volley.Response.Listener<Object> {
        /** isImmediate is true when the bitmap came from memory during get(). */
        void onResponse(ImageContainer response, boolean isImmediate);

        @Override
        default void onResponse(Object response) {
        }

        @Override
        void onErrorResponse(VolleyError error);
    }

    public class ImageContainer {
        private Bitmap bitmap;
        private final String requestUrl;
        private final String cacheKey;
        private final ImageListener listener;
        private ImageRequest request;

        public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, ImageListener listener) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public void cancelRequest() {
            // The request is cancelled outright. In Volley, cancelRequest detaches only this
            // container and cancels the request once no other container waits on it.
            if (request != null) {
                request.cancel();
            }
        }
    }

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        this.requestQueue = queue;
        this.cache = imageCache;
    }

    public boolean isCached(String requestUrl, int maxWidth, int maxHeight) {
        return cache != null && cache.getBitmap(cacheKey(requestUrl, maxWidth, maxHeight)) != null;
    }

    public ImageContainer get(String requestUrl, ImageListener listener) {
        return get(requestUrl, listener, 0, 0);
    }

    public ImageContainer get(String requestUrl, final ImageListener listener, int maxWidth, int maxHeight) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
        final String key = cacheKey(requestUrl, maxWidth, maxHeight);
        Bitmap cached = cache == null ? null : cache.getBitmap(key);
        if (cached != null) {
            ImageContainer container = new ImageContainer(cached, requestUrl, null, null);
            listener.onResponse(container, true);
            return container;
        }
        final ImageContainer container = new ImageContainer(null, requestUrl, key, listener);
        listener.onResponse(container, true);
        // Every call queues its own ImageRequest. Volley's ImageLoader joins calls for the same
        // cache key onto one in-flight request and delivers the result to all of them together.
        ImageRequest request = new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (cache != null && response != null) {
                    cache.putBitmap(key, response);
                }
                container.bitmap = response;
                listener.onResponse(container, false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        }, maxWidth, maxHeight, Bitmap.Config.RGB_565);
        container.request = request;
        requestQueue.add(request);
        return container;
    }

    private static String cacheKey(String url, int maxWidth, int maxHeight) {
        return getCacheKey(url, maxWidth, maxHeight);
    }

    /** The memory-cache key of url decoded to fit maxWidth x maxHeight. */
    public static String getCacheKey(String url, int maxWidth, int maxHeight) {
        return "#W" + maxWidth + "#H" + maxHeight + url;
    }

    private static volatile boolean otherProcess;

    /**
     * Marks this process as one besides the app's main process (e.g. a music service's); loaders
     * built here should not share on-disk state with the main process.
     */
    public static void setOtherProcess() {
        otherProcess = true;
    }

    public static boolean isOtherProcess() {
        return otherProcess;
    }
}
