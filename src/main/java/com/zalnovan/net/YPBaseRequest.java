/*
 * Base Volley request driven by a YPParam: the constructor fixes the method and URL, and Volley
 * then reads headers, content type and body from the same param. parseNetworkResponse decodes the
 * reply and hands the text to the subclass's parseObject. If RequestManager.execute set a cache
 * key, the parsed result is stored with putCache for cacheTime seconds before delivery. Success
 * and error both reach the one listener given at construction.
 */
package com.zalnovan.net;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley request described by a YPParam: http type 0 is GET (params go into the query), 1 is
 * POST (params go into a form body, or, with content type 2, into a JSON body). The suffix params
 * always go into the URL. The body text is handed to parseObject, and the result to the listener.
 */
public abstract class YPBaseRequest<T> extends Request<T> implements RequestManager.ResultCacheable {
    public static final int HTTP_GET = 0;
    public static final int HTTP_POST = 1;
    public static final int CONTENT_FORM = 1;
    public static final int CONTENT_JSON = 2;
    /**
     * With retry allowed, DefaultRetryPolicy makes at most two attempts, and backoff multiplier 1
     * doubles the second attempt's timeout to 30000 ms.
     */
    private static final int TIMEOUT_MS = 15000;

    protected Class<T> clazz;
    protected YPParam param;
    private final Response.Listener<T> mListener;
    private String resultCacheKey;
    /**
     * Defaults to 0, which putCache turns into an entry that never expires.
     */
    private long cacheTime;
    /**
     * Headers of the last response (e.g. "ServerTime"); null until a response arrives.
     */
    public Map<String, String> responseHeader;

    public YPBaseRequest(Class<T> clazz, YPParam param, Response.Listener<T> listener) {
        // buildUrl is static because it runs inside the super call, before any field is set.
        super(param.getHttpType() == HTTP_POST ? Request.Method.POST : Request.Method.GET, buildUrl(param), listener);
        this.clazz = clazz;
        this.param = param;
        this.mListener = listener;
        // This is Volley's HTTP cache, separate from the result cache behind resultCacheKey.
        setShouldCache(param.isShouldCache());
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, param.isAllowRetry() ? 1 : 0, 1f));
    }

    /**
     * Turns the body text into the response object.
     */
    public abstract T parseObject(String responseString) throws Exception;

    /**
     * The param's URL with the suffix params, and for GET the params too, appended as a query.
     */
    private static String buildUrl(YPParam param) {
        String url = param.getUrl() == null ? "" : param.getUrl();
        Map<String, String> query = new HashMap<>();
        if (param.getSuffixUrlParam() != null) {
            query.putAll(param.getSuffixUrlParam());
        }
        // Params go in after suffix params, so for GET a param with the same name wins; for POST
        // they stay out of the URL.
        if (param.getHttpType() != HTTP_POST) {
            Map<String, String> params = param.params();
            if (params != null) {
                query.putAll(params);
            }
        }
        if (query.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (url.indexOf('?') < 0) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        boolean first = true;
        // HashMap order is unspecified, so pairs may not appear in the order they were put.
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }

    public YPParam getParam() {
        return param;
    }

    @Override
    protected Map<String, String> getParams() {
        // GET params already sit in the URL, so only POST reports them here.
        if (param.getHttpType() != HTTP_POST) {
            return null;
        }
        return param.params();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on each call, so changes to it leave the param's headers alone.
        Map<String, String> headers = new HashMap<>();
        if (param.headers() != null) {
            headers.putAll(param.headers());
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        if (param.getContentType() == CONTENT_JSON) {
            return "application/json; charset=utf-8";
        }
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        if (param.getHttpType() != HTTP_POST) {
            return null;
        }
        String body;
        // Gson serializes whichever is set first: the show params object, then rawParams, then
        // params.
        if (param.getContentType() == CONTENT_JSON) {
            Object object = param.getShowParamsObject();
            if (object == null) {
                object = param.rawParams() != null ? param.rawParams() : param.params();
            }
            body = new Gson().toJson(object);
        } else {
            Map<String, String> params = param.params();
            if (params == null || params.isEmpty()) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            }
            body = sb.toString();
        }
        try {
            // UTF-8 matches the charset named in getBodyContentType.
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return body.getBytes();
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Runs on Volley's worker thread; the headers are kept so holders of the request can
            // read them after delivery.
            responseHeader = response.headers;
            // The charset comes from Content-Type, falling back to UTF-8.
            String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
            String text = new String(response.data, charset);
            T result = parseObject(text);
            // A null result is delivered but not cached. Caching before returning means the entry
            // already exists when the listener runs.
            if (result != null && !TextUtils.isEmpty(resultCacheKey)) {
                RequestManager.getInstance().putCache(resultCacheKey, result, cacheTime);
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener silently drops the outcome.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mListener != null) {
            mListener.onErrorResponse(error);
        }
    }

    @Override
    public void setResultCacheKey(String key) {
        this.resultCacheKey = key;
    }

    @Override
    public String getResultCacheKey() {
        return resultCacheKey;
    }

    /**
     * How long, in seconds, a result stored under the cache key stays valid; 0 keeps it for the
     * life of the process.
     */
    public void setCacheTime(long seconds) {
        this.cacheTime = seconds;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
