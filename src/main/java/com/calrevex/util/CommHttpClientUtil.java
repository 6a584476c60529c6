/*
 * Lazily created singleton that sends one blocking HttpURLConnection request per call. The
 * parameters are form-encoded into the query string for GET or into the body for POST. The answer
 * is read fully into memory, and the listener gets a stream over those bytes before the connection
 * closes. ParserParamsAPI2 prepares a parameter map by adding NetConfig's common parameters.
 */
package com.calrevex.util;

import android.util.Log;

import com.calrevex.net.ShareUrls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * The blocking http client of the older screens, which call it from their own background tasks:
 * the parameters are posted as a form and the answer is handed to the listener as a stream.
 */
public class CommHttpClientUtil {
    public static final String TAG = "CommHttpClientUtil";
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    /**
     * Applied separately to connecting and to each read wait.
     */
    private static final int TIMEOUT_MS = 15000;

    private static CommHttpClientUtil instance;

    /** The answer's body (null when the call failed) and the http status (0 without an answer). */
    public interface OnResponseReceivedListener {
        void onResponseReceived(InputStream responseStream, int statusCode);
    }

    public static synchronized CommHttpClientUtil getInstance() {
        if (instance == null) {
            instance = new CommHttpClientUtil();
        }
        return instance;
    }

    /**
     * Adds the parameters every open api call carries (appkey, apptype, app version) to the
     * parameters, sorted by name, and returns them.
     */
    public static Map<String, String> ParserParamsAPI2(Map<String, String> params) {
        // Null keys and values are dropped before the common parameters are added.
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    sorted.put(e.getKey(), e.getValue());
                }
            }
        }
        NetConfig.addCommonParams(sorted);
        java.util.HashMap<String, String> result = new java.util.HashMap<>(sorted);
        // A map passed in is changed in place (cleared and refilled) and returned, so the caller's
        // own map holds the result; with null, a new map is returned.
        if (params != null) {
            params.clear();
            params.putAll(result);
            return params;
        }
        return result;
    }

    /**
     * Calls url (relative urls are on the api site) with the parameters, by POST (method 1) or
     * GET (0), and waits for the answer. headers may be null. A failed connection throws
     * IOException (the callers' network-error branch); an answer the server refuses reaches the
     * listener as a null stream.
     */
    public void makeHTTPRequest(String url, Map<String, String> params, Map<String, String> headers,
                                OnResponseReceivedListener listener, int method) throws IOException {
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            // Anything starting with "http" is used as is; anything else is appended to
            // NetConfig.getApiUrl(), and a null url requests that base alone. E.g. "user/info"
            // becomes the api base followed by "user/info".
            String target = url != null && url.startsWith("http") ? url : NetConfig.getApiUrl() + (url == null ? "" : url);
            if (method == METHOD_GET && query.length() > 0) {
                // GET parameters go onto the url, joined with & when it already has a query; e.g.
                // "list?page=1" with city=10 becomes "list?page=1&city=10".
                target += (target.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // Any method value other than 0 is sent as POST, with the encoded parameters as a
            // UTF-8 form body, which may be empty.
            if (method != METHOD_GET) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // getResponseCode sends the request and waits; a status of 400 or above reads the
            // error stream, which may be null.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            byte[] body = readAll(in);
            if (listener != null) {
                // A status of 400 or more, or a missing body, reaches the listener as a null
                // stream with the status. The listener runs on the calling thread, before
                // disconnect.
                listener.onResponseReceived(status < 400 && body != null ? new ByteArrayInputStream(body) : null, status);
            }
        } catch (IOException e) {
            // Logged with the url as given, then rethrown, so timeouts and connection failures
            // reach the caller rather than the listener.
            Log.w(TAG, "request to " + url + " failed", e);
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null keys or values are left out rather than encoded as "null".
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder follows form encoding, so a space becomes +, e.g. "a b" gives "a+b".
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read fails part way.
            in.close();
        }
    }
}
