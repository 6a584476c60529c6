/*
 * Adds no behavior: both constructors pass straight to ApiRequest's type and class forms, so
 * parsing, result caching and retries are exactly those of ApiRequest. The item-class form is not
 * offered here.
 */
package com.calrevex.net;

import com.android.volley.Response;

import java.util.Map;

/**
 * An api request whose answer is a feed: by type (XML read by the registered handler) or by class
 * (JSON read by Gson). It behaves as {@link ApiRequest}.
 */
public class FeedRequest<T> extends ApiRequest<T> {

    public FeedRequest(int type, Map<String, String> params, Response.Listener<T> listener) {
        super(type, params, listener);
    }

    public FeedRequest(Class<? extends T> cls, Map<String, String> params, Response.Listener<T> listener) {
        super(cls, params, listener);
    }
}
