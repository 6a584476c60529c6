/*
 * Sends one POST to the api address, with a form built from the caller's values, the common
 * parameters and, for JSON reads, format=json. parseNetworkResponse runs on Volley's network
 * thread and picks the reader by which constructor was used: a result class wins, then an item
 * class, else the type number goes to ApiParsers. A parsed result is stored in RequestManager
 * under resultCacheKey when one is set. Any failure reaches the error listener as a ParseError.
 */
package com.calrevex.net;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.calrevex.model.Feed;
import com.calrevex.model.parser.BaseListHandler;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.google.gson.Gson;
import com.calrevex.util.NetConfig;
import com.zalnovan.net.RequestManager;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * A call of the open api: the parameters (with the api "method") are posted as a form, and the
 * answer is read one of three ways:
 * <ul>
 * <li>by type: the XML is parsed by the SAX handler registered for that type in {@link ApiParsers}
 * and the listener gets the handler's feed;</li>
 * <li>by class: "format=json" is asked for and the JSON is read by Gson into the class;</li>
 * <li>by item class: every itemTag element of the XML becomes one item object whose fields are
 * filled from the child elements named in properties (element name to field name); the listener
 * gets a Feed holding the items.</li>
 * </ul>
 * A request sent with a cache key (see {@link ImageLoader2#addRequest}) keeps its parsed result
 * under that key for the cache time.
 */
public class ApiRequest<T> extends Request<T> implements RequestManager.ResultCacheable {
    public static final String TAG = "ApiRequest";

    /**
     * Shared by all requests; a Gson instance holds no per-call state, so parsing threads can use
     * this one.
     */
    private static final Gson GSON = new Gson();
    /**
     * Per attempt; the retry policy in the constructor shows the times actually waited.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * -1 for the class and item-class forms, which never read it.
     */
    private final int type;
    private final Map<String, String> params;
    private final Class<?> resultClass;
    private final Class<?> itemClass;
    private final Map<String, String> properties;
    private final String itemTag;
    /** Seconds a keyed result is kept; 0 keeps it for the life of the process. */
    private int cacheTime;
    /**
     * Null or empty means the parsed result is not stored.
     */
    private String resultCacheKey;

    /** XML answer parsed by the handler registered for type. */
    public ApiRequest(int type, Map<String, String> params, Response.Listener<T> listener) {
        this(type, null, null, null, null, params, listener);
    }

    /** JSON answer read into cls. */
    public ApiRequest(Class<? extends T> cls, Map<String, String> params, Response.Listener<T> listener) {
        this(-1, cls, null, null, null, params, listener);
    }

    /** XML answer whose itemTag elements become itemClass objects. */
    public ApiRequest(Class<?> itemClass, Map<String, String> properties, String itemTag,
                      Map<String, String> params, Response.Listener<T> listener) {
        this(-1, null, itemClass, properties, itemTag, params, listener);
    }

    /** As above; shouldCache decides whether the http layer may keep the answer. */
    public ApiRequest(Class<?> itemClass, Map<String, String> properties, String itemTag,
                      Map<String, String> params, Response.Listener<T> listener, boolean shouldCache) {
        // Delegates first, then sets the http layer's cache flag; the other constructors leave
        // Volley's default.
        this(-1, null, itemClass, properties, itemTag, params, listener);
        setShouldCache(shouldCache);
    }

    /**
     * All public forms end here, each setting one of type, resultClass or itemClass;
     * parseNetworkResponse checks resultClass first, then itemClass, then falls back to type.
     */
    private ApiRequest(int type, Class<?> resultClass, Class<?> itemClass, Map<String, String> properties,
                       String itemTag, Map<String, String> params, Response.Listener<T> listener) {
        // Always a POST to the one api address; the call is told apart by the "method" form value,
        // which getApiMethod reads back.
        super(Method.POST, NetConfig.getApiUrl(), listener);
        this.type = type;
        this.resultClass = resultClass;
        this.itemClass = itemClass;
        this.properties = properties;
        this.itemTag = itemTag;
        // A private copy: later changes to the caller's map do not reach the form, and entries
        // with a null key or value are dropped.
        this.params = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    this.params.put(e.getKey(), e.getValue());
                }
            }
        }
        // Only JSON-class requests ask for format=json, and a format the caller set is kept.
        if (resultClass != null && !this.params.containsKey("format")) {
            this.params.put("format", "json");
        }
        // Runs after the caller's values and the format are in place.
        NetConfig.addCommonParams(this.params);
        // One retry with backoff multiplier 1: on a retry Volley adds the timeout times the
        // multiplier, so the first attempt waits 15000 ms and the retry 30000 ms.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 1, 1f));
    }

    public int getType() {
        return type;
    }

    /** The api method this request calls. */
    public String getApiMethod() {
        return params.get("method");
    }

    public void setCacheTime(int seconds) {
        this.cacheTime = seconds;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    /** Without retries a timeout is reported at once. */
    public void setAllowRetry(boolean allowRetry) {
        // 0 retries leaves only the first 15000 ms attempt; 1 restores the constructor's policy.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, allowRetry ? 1 : 0, 1f));
    }

    @Override
    public void setResultCacheKey(String key) {
        this.resultCacheKey = key;
    }

    @Override
    public String getResultCacheKey() {
        return resultCacheKey;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public String getCacheKey() {
        // Params are sorted through a TreeMap, so the same values in any insertion order give one
        // key; {method=x, ci=1} gives url?ci=1&method=x&, trailing ampersand included.
        StringBuilder sb = new StringBuilder(getUrl()).append('?');
        for (Map.Entry<String, String> e : new java.util.TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return sb.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, or UTF-8 when it names none; the
            // body string is used only by the JSON reader.
            String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
            String body = new String(response.data, charset);
            Object result;
            if (resultClass != null) {
                result = GSON.fromJson(body, resultClass);
            } else if (itemClass != null) {
                // XML readers take the raw bytes, so the XML parser works out the encoding from
                // the document itself.
                result = parseItems(response.data);
            } else {
                result = parseByType(response.data);
            }
            // A null result or an empty key skips storing; a cacheTime of 0 keeps the result for
            // the life of the process.
            if (result != null && !TextUtils.isEmpty(resultCacheKey)) {
                RequestManager.getInstance().putCache(resultCacheKey, result, cacheTime);
            }
            return Response.success((T) result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            Log.w(TAG, "answer of " + getApiMethod() + " not read", e);
            return Response.error(new ParseError(e));
        }
    }

    private Object parseByType(byte[] data) throws Exception {
        // A fresh handler per response, since ApiParsers builds a new one on every call.
        CalrevexSAXHandler handler = ApiParsers.createHandler(type);
        if (handler == null) {
            throw new IllegalStateException("no parser for type " + type);
        }
        parse(data, handler);
        return handler.getFeed();
    }

    private static void parse(byte[] data, DefaultHandler handler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes the parser fill localName, which parseItems compares with
        // "code" and "error".
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new ByteArrayInputStream(data), handler);
    }

    @SuppressWarnings("unchecked")
    private Feed parseItems(byte[] data) throws Exception {
        final Feed feed = new Feed();
        // An existing HashMap is used as it is; any other map is copied, and a null map becomes an
        // empty one, so no element then fills an item field.
        HashMap<String, String> propertyMap = properties instanceof HashMap
                ? (HashMap<String, String>) properties : new HashMap<>(properties == null ? new HashMap<String, String>() : properties);
        BaseListHandler handler = new BaseListHandler(itemClass, propertyMap, itemTag) {
            @Override
            public void endElement(String uri, String localName, String qName) throws SAXException {
                super.endElement(uri, localName, qName);
                // sb holds the text the base handler collected; without it there is nothing to
                // record.
                if (sb == null) {
                    return;
                }
                String value = sb.toString().trim();
                // "code" and "error" elements, in any letter case, go to the feed's status fields
                // only when that exact element name is not a key in properties; with properties
                // {code: id}, a code element fills the items only.
                if ("code".equalsIgnoreCase(localName) && !propertyMap.containsKey(localName)) {
                    feed.code = value;
                } else if ("error".equalsIgnoreCase(localName) && !propertyMap.containsKey(localName)) {
                    feed.error = value;
                }
            }
        };
        parse(data, handler);
        // The handler's items are copied into a new list before the feed takes them.
        feed.setObjectList(new ArrayList<Object>(handler.getRetureListT()));
        return feed;
    }
}
