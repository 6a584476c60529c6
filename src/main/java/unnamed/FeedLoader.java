/*
 * Sends open api calls through the shared RequestManager queue in two ways. The load overloads
 * take an api type, a JSON class or a SAX handler; each calls preLoad first and reports to a
 * FeedCallback. send posts a form parsed by a BodyParser and hands the result to a plain Volley
 * listener. The XML variants parse in parseNetworkResponse, on Volley's worker thread. The
 * listener built by listener() then routes the feed to onLoad, toast or error, and always ends
 * with onPostCommon.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.NetConfig;
import com.zalnovan.net.RequestManager;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * Runs one open api call for the old screens' {@link FeedCallbacks.FeedCallback}s: preLoad()
 * at once, then onLoad(feed) with the parsed answer, toast(error) when the api answered with an
 * error code, or error() when the call or the parse failed; onPostCommon() at the end in every
 * case.
 */
public final class FeedLoader {
    private FeedLoader() {
    }

    /** New parameter map of an api call with its method. */
    public static HashMap<String, String> params(String method) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the method is set here; the overloads that build their own form add the common
        // parameters later.
        params.put("method", method);
        return params;
    }

    /** Sends the call; type selects the parser of the answer (see ApiParsers). */
    public static ApiRequest<Feed> load(final FeedCallbacks.FeedCallback callback, int type,
                                        Map<String, String> params) {
        if (callback != null) {
            // preLoad runs synchronously on the caller's thread before the request is queued, so
            // screen setup always happens before any answer can arrive.
            callback.preLoad();
        }
        ApiRequest<Feed> request = new ApiRequest<Feed>(type, params, listener(callback));
        RequestManager.getInstance().add(request);
        return request;
    }

    /** Sends the call; the answer is JSON read into cls. */
    public static ApiRequest<Feed> load(final FeedCallbacks.FeedCallback callback,
                                        Class<? extends Feed> cls, Map<String, String> params) {
        if (callback != null) {
            callback.preLoad();
        }
        // The cast lets any Feed subclass fill an ApiRequest<Feed>; the listener then receives it
        // as a plain Feed.
        @SuppressWarnings("unchecked")
        ApiRequest<Feed> request = new ApiRequest<Feed>((Class<Feed>) cls, params, listener(callback));
        RequestManager.getInstance().add(request);
        return request;
    }

    /** Sends the call; the answer is read by the given handler (one without an api type). */
    public static Request<Feed> load(final FeedCallbacks.FeedCallback callback,
                                     final CalrevexSAXHandler handler, Map<String, String> params) {
        if (callback != null) {
            callback.preLoad();
        }
        // Copying leaves the caller's map untouched when the common parameters are added, and
        // drops null keys and values from the posted form.
        final HashMap<String, String> form = new HashMap<String, String>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                form.put(e.getKey(), e.getValue());
            }
        }
        NetConfig.addCommonParams(form);
        // A POST to the api URL; getParams below returns the form, which Volley encodes as the
        // request body.
        Request<Feed> request = new Request<Feed>(Request.Method.POST, NetConfig.getApiUrl(), listener(callback)) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            protected Response<Feed> parseNetworkResponse(NetworkResponse response) {
                try {
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    // With namespace awareness on, the handler receives element URIs and local
                    // names separately.
                    factory.setNamespaceAware(true);
                    factory.newSAXParser().parse(new ByteArrayInputStream(response.data), handler);
                    // The response's cache headers go along with the feed, so the queue's caching
                    // rules apply to this answer as well.
                    return Response.success(handler.getFeed(), HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    // Any parse or handler exception becomes a ParseError, which reaches the
                    // callback's error().
                    return Response.error(new ParseError(e));
                }
            }
        };
        RequestManager.getInstance().add(request);
        return request;
    }

    /** Reads an answer's bytes into its feed. */
    public interface BodyParser {
        Feed parse(byte[] data) throws Exception;
    }

    /** A parser that reads the XML with the SAX handler (one new handler per answer). */
    public static BodyParser sax(final java.util.concurrent.Callable<? extends CalrevexSAXHandler> handlers) {
        return new BodyParser() {
            @Override
            public Feed parse(byte[] data) throws Exception {
                CalrevexSAXHandler handler = handlers.call();
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.newSAXParser().parse(new ByteArrayInputStream(data), handler);
                return handler.getFeed();
            }
        };
    }

    /** A parser that reads the XML with the DOM builder (one new builder per answer). */
    public static BodyParser dom(final java.util.concurrent.Callable<? extends com.calrevex.model.parser.CalrevexDomBuilder> builders) {
        return new BodyParser() {
            @Override
            public Feed parse(byte[] data) throws Exception {
                // Likewise, builders.call() supplies a new DOM builder for each answer.
                com.calrevex.model.parser.CalrevexDomBuilder builder = builders.call();
                // The builder reads the raw bytes through an InputSource, so the XML declaration
                // decides the character set.
                builder.parse(new org.xml.sax.InputSource(new ByteArrayInputStream(data)));
                return builder.getFeed();
            }
        };
    }

    /**
     * Posts the api call (the form with the common parameters) and hands the feed the parser
     * reads, or the error, to the listener; tag names the request for cancelling.
     */
    public static Request<Feed> send(Map<String, String> params, final BodyParser parser,
                                     Response.Listener<Feed> listener, Object tag) {
        final HashMap<String, String> form = new HashMap<String, String>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                form.put(e.getKey(), e.getValue());
            }
        }
        NetConfig.addCommonParams(form);
        Request<Feed> request = new Request<Feed>(Request.Method.POST, NetConfig.getApiUrl(), listener) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            protected Response<Feed> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Any exception from the parser, including one from its factory call, becomes
                    // a ParseError, which goes to the listener's error side.
                    return Response.success(parser.parse(response.data), HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        // Without a tag, the request cannot be selected by a cancel-by-tag call on the queue.
        if (tag != null) {
            request.setTag(tag);
        }
        RequestManager.getInstance().add(request);
        return request;
    }

    /**
     * One listener shape serves every load overload; with a null callback the answer is silently
     * dropped.
     */
    private static Response.Listener<Feed> listener(final FeedCallbacks.FeedCallback callback) {
        return new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                if (callback == null) {
                    return;
                }
                // The finally block keeps onPostCommon running even if onLoad or toast throws, so
                // screens can rely on it to end their loading state.
                try {
                    // A null feed counts as a failed load, not as an empty result.
                    if (feed == null) {
                        callback.error();
                    } else if (!feed.success()) {
                        // For an unsuccessful feed, the server's message goes to toast and onLoad
                        // is skipped.
                        callback.toast(feed.getErrorMsg());
                    } else {
                        callback.onLoad(feed);
                    }
                } finally {
                    callback.onPostCommon();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback == null) {
                    return;
                }
                // Network, HTTP and parse failures all end up here: error() runs first, then
                // onPostCommon.
                try {
                    callback.error();
                } finally {
                    callback.onPostCommon();
                }
            }
        };
    }
}
