// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// BasicNetwork: performs requests over java.net.HttpURLConnection, with the request's retry policy.
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The constructor takes no HttpStack, and the class opens java.net.HttpURLConnection itself.
 * Volley's BasicNetwork instead sends every request through the HttpStack or BaseHttpStack passed
 * to its constructor.
 */
public class BasicNetwork implements Network {
    private static volatile File filesDir;

    public BasicNetwork() {
    }

    /** Sets the folder that newFile names files in (Volley.newRequestQueue sets it to the app's cache folder). */
    public static void setFilesDir(File dir) {
        filesDir = dir;
    }

    /**
     * The file a download of url is kept in (it may not exist yet), or null before a folder is
     * known.
     */
    public static File newFile(String url) {
        File dir = filesDir;
        if (dir == null || url == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, md5(url));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(s.hashCode());
        }
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long start = System.currentTimeMillis();
        while (true) {
            HttpURLConnection connection = null;
            try {
                connection = open(request);
                int status = connection.getResponseCode();
                if (status == -1) {
                    throw new IOException("Could not retrieve response code from HttpUrlConnection.");
                }
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                    if (e.getKey() != null && !e.getValue().isEmpty()) {
                        headers.put(e.getKey(), e.getValue().get(0));
                    }
                }
                if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    Cache.Entry entry = request.getCacheEntry();
                    byte[] data = entry == null ? null : entry.data;
                    if (entry != null) {
                        Map<String, String> merged = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                        merged.putAll(entry.responseHeaders);
                        merged.putAll(headers);
                        headers = merged;
                    }
                    return new NetworkResponse(status, data, headers, true, System.currentTimeMillis() - start);
                }
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] data = in == null ? new byte[0] : readAll(request, in, connection.getContentLengthLong());
                NetworkResponse response = new NetworkResponse(status, data, headers, false,
                        System.currentTimeMillis() - start);
                if (status < 200 || status > 299) {
                    if (status == 401 || status == 403) {
                        attemptRetry(request, new AuthFailureError(response));
                        continue;
                    }
                    // Any other status outside 200–299 is thrown as ServerError with no retry.
                    // Volley throws ClientError for 4xx, and it retries 5xx through the policy
                    // when the request's shouldRetryServerErrors() is true.
                    throw new ServerError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                attemptRetry(request, new TimeoutError(e));
            } catch (MalformedURLException e) {
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                // Connection failures go to the retry policy here. Volley by default throws
                // NoConnectionError at once, and retries them only when the request opts in to
                // retrying connection errors.
                attemptRetry(request, new NoConnectionError(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private static void attemptRetry(Request<?> request, VolleyError error) throws VolleyError {
        RetryPolicy policy = request.getRetryPolicy();
        policy.retry(error);
    }

    private static HttpURLConnection open(Request<?> request) throws IOException, AuthFailureError {
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        int timeout = request.getTimeoutMs();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        c.setUseCaches(false);
        c.setDoInput(true);
        Cache.Entry entry = request.getCacheEntry();
        if (entry != null) {
            if (entry.etag != null) {
                c.setRequestProperty("If-None-Match", entry.etag);
            }
            if (entry.lastModified > 0) {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
                f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                c.setRequestProperty("If-Modified-Since", f.format(new java.util.Date(entry.lastModified)));
            }
        }
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    c.setRequestProperty(e.getKey(), e.getValue());
                }
            }
        }
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    c.setRequestMethod("POST");
                    writeBody(c, request, postBody);
                } else {
                    c.setRequestMethod("GET");
                }
                break;
            case Request.Method.GET:
                c.setRequestMethod("GET");
                break;
            case Request.Method.DELETE:
                c.setRequestMethod("DELETE");
                break;
            case Request.Method.POST:
                c.setRequestMethod("POST");
                writeBody(c, request, request.getBody());
                break;
            case Request.Method.PUT:
                c.setRequestMethod("PUT");
                writeBody(c, request, request.getBody());
                break;
            case Request.Method.HEAD:
                c.setRequestMethod("HEAD");
                break;
            case Request.Method.OPTIONS:
                c.setRequestMethod("OPTIONS");
                break;
            case Request.Method.TRACE:
                c.setRequestMethod("TRACE");
                break;
            case Request.Method.PATCH:
                // PATCH is sent as POST with an X-HTTP-Method-Override header. Volley's HurlStack
                // instead sets the PATCH method on the connection itself.
                c.setRequestMethod("POST");
                c.setRequestProperty("X-HTTP-Method-Override", "PATCH");
                writeBody(c, request, request.getBody());
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
        return c;
    }

    private static void writeBody(HttpURLConnection c, Request<?> request, byte[] body) throws IOException {
        if (body == null) {
            return;
        }
        c.setDoOutput(true);
        if (c.getRequestProperty("Content-Type") == null) {
            c.setRequestProperty("Content-Type", request.getBodyContentType());
        }
        c.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
    }

    private static byte[] readAll(Request<?> request, InputStream in, long total) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            long read = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                read += n;
                request.onDownloadProgress(read, total);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
