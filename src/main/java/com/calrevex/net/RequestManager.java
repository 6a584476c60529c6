/*
 * Wraps ImageLoader2 so older screens can queue Volley requests through it. The key, request and
 * refresh flag go straight on, and whatever the loader returns comes back unchanged.
 */
package com.calrevex.net;

import android.content.Context;

import com.android.volley.Request;

/**
 * Sends the older screens' requests; see {@link ImageLoader2}, which holds the request queue
 * and the answer cache.
 */
public class RequestManager {
    private final ImageLoader2 loader;

    private RequestManager(Context context) {
        loader = ImageLoader2.getInstance(context);
    }

    /**
     * Builds a new wrapper on every call; no instance is kept here.
     */
    public static RequestManager getInstance(Context context) {
        return new RequestManager(context);
    }

    /** Sends the request; a cached answer under key is returned (and refreshed when asked). */
    public Object addRequest(String key, Request<?> request, boolean refresh) {
        return loader.addRequest(key, request, refresh);
    }
}
