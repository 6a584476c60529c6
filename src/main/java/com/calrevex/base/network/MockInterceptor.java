/*
 * Wraps another call factory and rewrites each request before passing it on. Missing default query
 * parameters are appended to the URL. POST form bodies are re-encoded in sorted order with a
 * fingerprint field. Token, Date, Key and Authorization headers are added, where Authorization is
 * an MD5 over a random key, the body, the token, the method and the date. Parameters carried in a
 * POST form body are then stripped from the URL so they are not sent twice. When the mock_enable
 * flag is set, non-image requests are finally redirected to the mock host, with the original
 * scheme and host carried in headers.
 */
package com.calrevex.base.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.calrevex.base.UserManager;
import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.util.AppEnvironment;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.a0;
import com.sankuai.meituan.retrofit2.raw.a_2;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Pattern;

import okio.Buffer;

public final class MockInterceptor implements a_2.a_3 {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Receives every rewritten request; this class never sends anything itself.
     */
    public final a_2.a_3 delegate;
    public final SharedPreferences prefs;

    public MockInterceptor(a_2.a_3 callFactory) {
        this.delegate = callFactory;
        // Needs ContextHolder to hold a context before construction. Android returns the same
        // preferences instance per name within a process, so setMockEnabled affects later calls on
        // this object.
        this.prefs = ContextHolder.getContext().getSharedPreferences("mock_config", Context.MODE_PRIVATE);
    }

    public static MockInterceptor create(a_2.a_3 delegate) {
        return new MockInterceptor(delegate);
    }

    @Override
    public a_2 get(Request request) {
        try {
            // The token is read once and used for every signature on this request; a null token is
            // still signed, appended as the text null.
            String token = UserManager.getInstance().getToken();
            String url = request.url();
            url = appendDefaultParams(url);
            // POST bodies are re-encoded before the builder is made, so the headers and body below
            // come from the re-encoded request.
            if ("POST".equals(request.method())) {
                request = formEncodeBody(request);
            }
            Request.Builder builder = request.newBuilder().url(url);
            if (UserManager.getInstance().isLoggedIn()) {
                builder.addHeader("userid", String.valueOf(UserManager.getInstance().getSessionId()));
            }
            if ("POST".equals(request.method())) {
                builder.removeHeader("token");
                builder.addHeader("post-fail-over", "true");
                // Bodies of type a0 get no auth headers, and the URL keeps all its parameters.
                if (!(request.body() instanceof a0)) {
                    String rawContent = readBody(request.body());
                    // The signature uses the URL-decoded body, while the raw text is kept for
                    // extracting parameter names.
                    String content = URLDecoder.decode(rawContent, "UTF-8");
                    List<Pair<String, String>> headers = buildAuthHeaders(token, request.method(), content);
                    for (Pair<String, String> header : headers) {
                        builder.addHeader(header.first, header.second);
                    }
                    // A request carrying a method header of DELETE is still sent as POST, but its
                    // Authorization is replaced by one signed with DELETE as the method, using a
                    // fresh key and date.
                    if(TextUtils.equals(request.header("method"), "DELETE")) {
                        builder.removeHeader("method");
                        builder.removeHeader("Authorization");
                        final String httpDate = httpDate();
                        final String key = MockInterceptor.randomDigits(8);
                        String authorization = MockInterceptor.sign(key, content, token, "DELETE", httpDate);
                        builder.addHeader("Authorization", authorization);
                    }
                    // Example: a body of ci=10&lat=1 yields the names ci and lat, so the defaults
                    // of those names appended earlier are stripped from the query and only the
                    // body carries them.
                    String[] paramNames = splitParamNames(rawContent);
                    url = removeParams(url, paramNames);
                }
            } else if ("DELETE".equalsIgnoreCase(request.method()) && "cinemaCollect".equalsIgnoreCase(request.header("cinemaCollect"))) {
                List<Pair<String, String>> headers = buildAuthHeaders(token, request.method(), "");
                for (Pair<String, String> header : headers) {
                    builder.addHeader(header.first, header.second);
                }
                builder.removeHeader("cinemaCollect");
            } else if ("DELETE".equalsIgnoreCase(request.method())) {
                List<Pair<String, String>> headers = buildAuthHeaders(token, request.method(), "");
                for (Pair<String, String> header : headers) {
                    builder.addHeader(header.first, header.second);
                }
            } else {
                // Every other method, PUT included, is signed with GET as the method and an empty
                // body.
                builder.removeHeader("token");
                List<Pair<String, String>> headers = buildAuthHeaders(token, "GET", "");
                for (Pair<String, String> header : headers) {
                    builder.addHeader(header.first, header.second);
                }
            }
            // Set again because removeParams may have changed url after the builder first received
            // it.
            builder.url(url);
            // Read on every request, so toggling the flag takes effect without rebuilding the
            // factory.
            if (isMockEnabled(prefs)) {
                rewriteToMockHost(url, builder);
            }
            request = builder.build();
            return delegate.get(request);
        } catch (Exception e) {
            // Any failure, including an IOException from reading the body or an empty URL, is
            // rethrown unchecked with the cause attached.
            throw new RuntimeException(e);
        }
    }

    /**
     * Removes each name=value pair whose name follows ? or &, together with its trailing &;
     * Pattern.quote makes names match literally. Example: h/p?a=1&b=2 with name b becomes
     * h/p?a=1&, and the final replace strips the trailing & to give h/p?a=1.
     */
    public static String removeParams(String url, String[] paramNames) {
        for(int i = 0; i < paramNames.length; i++) {
            url = url.replaceAll("(?<=[\\?&])" + Pattern.quote(paramNames[i]) + "=[^&]*&?", "");
        }
        return url.replaceAll("&+$", "");
    }

    /**
     * Each default is appended only when the URL lacks that parameter or has it empty, so values
     * already set by the caller win.
     */
    public final String appendDefaultParams(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("request url should not be null");
        }
        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();
        if (TextUtils.isEmpty(uri.getQueryParameter("channelId"))) {
            uriBuilder.appendQueryParameter("channelId", "80001");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("lat"))) {
            uriBuilder.appendQueryParameter("lat", String.valueOf(AppEnvironment.getInstance().getLatitude()));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("lng"))) {
            uriBuilder.appendQueryParameter("lng", String.valueOf(AppEnvironment.getInstance().getLongitude()));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("ci"))) {
            uriBuilder.appendQueryParameter("ci", String.valueOf(AppEnvironment.getInstance().getSelectedCityId()));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("userId")) && UserManager.getInstance().isLoggedIn()) {
            uriBuilder.appendQueryParameter("userId", String.valueOf(UserManager.getInstance().getSessionId()));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("userid")) && UserManager.getInstance().isLoggedIn()) {
            uriBuilder.appendQueryParameter("userid", String.valueOf(UserManager.getInstance().getSessionId()));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
            uriBuilder.appendQueryParameter("utm_medium", "android");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_term"))) {
            uriBuilder.appendQueryParameter("utm_term", String.valueOf(AppEnvironment.versionCode));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
            uriBuilder.appendQueryParameter("version_name", AppEnvironment.versionName);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_content"))) {
            uriBuilder.appendQueryParameter("utm_content", AppEnvironment.deviceId);
        }
        // utm_source and utm_campaign are also appended when the existing value is the text null.
        if ((TextUtils.isEmpty(uri.getQueryParameter("utm_source")) || "null".equals(uri.getQueryParameter("utm_source")))) {
            uriBuilder.appendQueryParameter("utm_source", AppEnvironment.channel);
        }
        if ((TextUtils.isEmpty(uri.getQueryParameter("utm_campaign")) || "null".equals(uri.getQueryParameter("utm_campaign")))) {
            uriBuilder.appendQueryParameter("utm_campaign", String.format("A%sB%sC%sD%s", "exampleapp", "exampleapp", "", ""));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("userFrom"))) {
            uriBuilder.appendQueryParameter("userFrom", "1");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("msid"))) {
            // msid joins the device id with the current milliseconds, so it differs on every
            // request.
            uriBuilder.appendQueryParameter("msid", AppEnvironment.deviceId + System.currentTimeMillis());
        }
        // uuid is skipped when no uuid is known, and also whenever the key is present at all, even
        // with an empty value.
        if (!TextUtils.isEmpty(AppEnvironment.uuid) && TextUtils.isEmpty(uri.getQueryParameter("uuid")) && !uri.getQueryParameterNames().contains("uuid")) {
            uriBuilder.appendQueryParameter("uuid", AppEnvironment.uuid);
        }
        return uriBuilder.toString();
    }

    public static String mockHost() {
        return "mockserver.example";
    }

    /**
     * Concatenates key, body, token, method and date with the fixed separator between them and the
     * key again at the end, uppercases the whole string and returns its MD5 hex. Because of the
     * uppercasing, letter case in the body or token does not change the result.
     */
    public static String sign(String key, String content, String token, String method, String date) {
        StringBuilder builder = new StringBuilder();
        builder.append(key);
        builder.append(content);
        builder.append("YOUR_SIGN_SALT");
        builder.append(token);
        builder.append("YOUR_SIGN_SALT");
        builder.append(method);
        builder.append("YOUR_SIGN_SALT");
        builder.append(date);
        builder.append(key);
        return md5(builder.toString().toUpperCase());
    }

    /**
     * Each call draws a new random key and reads the current date, so two calls for the same
     * request give different Key and Authorization values. The Token header is left out for a null
     * token, but the signature still includes it as null.
     */
    public static List<Pair<String, String>> buildAuthHeaders(String token, String method, String body) {
        final List<Pair<String, String>> headers = new ArrayList<>();
        if (token != null) {
            headers.add(new Pair<>("Token", token));
        }
        final String httpDate = httpDate();
        final String key = MockInterceptor.randomDigits(8);
        headers.add(new Pair<>("Date", httpDate));
        headers.add(new Pair<>("Key", key));
        String authorization = MockInterceptor.sign(key, body, token, method, httpDate);
        headers.add(new Pair<>("Authorization", authorization));
        return headers;
    }

    /**
     * Builds lowercase hex, two characters per byte. Integer.toHexString sign-extends negative
     * bytes, so -1 gives ffffffff and the last two characters, ff, are kept; a byte of 5 gives 5
     * and is padded to 05.
     */
    public static String md5(String content) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final byte[] messages = digest.digest(content.getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder();
            for (byte b : messages) {
                String s = Integer.toHexString(b);
                if (s.length() == 1) {
                    hex.append('0');
                    hex.append(s.charAt(s.length() - 1));
                } else {
                    hex.append(s.substring(s.length() - 2));
                }
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Scales a draw in [0,1) by 10^length and truncates, giving 0 to 10^length - 1 with no zero
     * padding. For length 8, a draw of 0.0001234 yields 12340, only five digits.
     */
    public static String randomDigits(int length) {
        return (int) (RANDOM.nextDouble() * Math.pow(10, length)) + "";
    }

    /**
     * The US locale keeps weekday and month names in English on any device, and the GMT zone
     * ignores the device time zone; the day of month is not zero-padded.
     */
    public static String httpDate() {
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(cd.getTime());
    }

    // Sends everything except images to the mock server, passing the original target in headers.
    public void rewriteToMockHost(String url, Request.Builder builder) {
        int schemeEnd = url.indexOf("://");
        int pathStart = url.indexOf('/', schemeEnd + 3);
        String scheme = url.substring(0, schemeEnd);
        String originHost = url.substring(schemeEnd + 3, pathStart);
        url = url.substring(pathStart + 1);
        String cleanPath = url.split("\\?")[0];

        if (!cleanPath.endsWith(".jpg") && !cleanPath.endsWith(".png")) {
            String mockHost = "http://" + mockHost() + "/";
            builder.addHeader("MKUnionId", "DP");
            builder.addHeader("MKOriginHost", originHost);
            builder.addHeader("MKScheme", scheme);
            builder.addHeader("MKTunnelType", "tcp");
            builder.addHeader("MKAppID", "1");
            // The mock host already ends with /, so nothing is inserted, and the path keeps its
            // query. The rewritten URL is always plain http, whatever the original scheme.
            builder.url(mockHost + (mockHost.endsWith("/") ? "" : '/') + url);
        }
    }

    /**
     * Returns false when the flag was never written.
     */
    public static boolean isMockEnabled(@NonNull SharedPreferences prefs) {
        return prefs.getBoolean("mock_enable", false);
    }

    /**
     * apply writes to disk asynchronously, but the in-memory value changes at once, so the next
     * get sees it.
     */
    public static void setMockEnabled(boolean enable) {
        ContextHolder.getContext()
                .getSharedPreferences("mock_config", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("mock_enable", enable)
                .apply();
    }

    /**
     * Example: a=1&b&c=3 gives a, b and c, since a piece without = is kept whole; an empty string
     * or one with no = gives an empty array.
     */
    public static String[] splitParamNames(String parameters) {
        if (TextUtils.isEmpty(parameters) || !parameters.contains("=")) {
            return new String[] { };
        }
        String[] paramArray = parameters.split("&");
        String[] names = new String[paramArray.length];
        for (int i = 0; i < paramArray.length; i++) {
            int index = paramArray[i].indexOf("=");
            names[i] = index < 0 ? paramArray[i] : paramArray[i].substring(0, index);
        }
        return names;
    }

    @NonNull
    public final String readBody(RequestBody body) throws IOException {
        // A missing body reads as the empty string, which callers treat as having no parameters.
        if (body == null) {
            return "";
        }
        final Buffer buffer = new Buffer();
        // Serializes the body into an in-memory Okio buffer and decodes it as UTF-8.
        body.writeTo(buffer.outputStream());
        return buffer.readUtf8();
    }

    public final Request formEncodeBody(Request request) throws IOException {
        // When the fingerprint value is empty, the request is returned untouched.
        String fingerprint = FingerprintHolder.getFingerprint().a();
        if (TextUtils.isEmpty(fingerprint)) {
            return request;
        }
        RequestBody originBody = request.body();
        // A body with no content type and no positive length is treated as absent, so such a
        // request still gets a form body holding only the fingerprint.
        if (null != originBody && TextUtils.isEmpty(originBody.contentType()) && originBody.contentLength() <= 0) {
            originBody = null;
        }
        // A body or a Content-Type header of any other type leaves the request as it is.
        if (null != originBody && !"application/x-www-form-urlencoded".equalsIgnoreCase(originBody.contentType())) {
            return request;
        }
        String contentType = request.header("Content-Type");
        if (!TextUtils.isEmpty(contentType) && !"application/x-www-form-urlencoded".equalsIgnoreCase(contentType)) {
            return request;
        }
        // TreeMap sorts fields by key, so the rebuilt body is in alphabetical order. A body field
        // named fingerprint overwrites the value put here, and among duplicate keys the last wins.
        Map<String, String> keyMap = new TreeMap<>();
        keyMap.put("fingerprint", fingerprint);
        String content = readBody(originBody);
        String[] params = content.split("&");
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                continue;
            }
            // Example: a=1 gives a with 1, while a and a= both give a with an empty value, since
            // split drops the trailing empty piece. a=b=c and =x are dropped.
            String[] values = param.split("=");
            if (values.length == 2 && !TextUtils.isEmpty(values[0]) && !TextUtils.isEmpty(values[1])) {
                String key = URLDecoder.decode(values[0], com.squareup.okhttp.internal.Util.UTF_8.name());
                String value = URLDecoder.decode(values[1], com.squareup.okhttp.internal.Util.UTF_8.name());
                keyMap.put(key, value);
            } else if (values.length == 1 && !TextUtils.isEmpty(values[0])){
                keyMap.put(URLDecoder.decode(values[0], com.squareup.okhttp.internal.Util.UTF_8.name()), "");
            }
        }
        com.sankuai.meituan.retrofit2.m.b_2 bodyBuilder = new com.sankuai.meituan.retrofit2.m.b_2();
        for (Map.Entry<String, String> entry : keyMap.entrySet()) {
            bodyBuilder.a(entry.getKey(), entry.getValue());
        }
        Request.Builder requestBuilder = request.newBuilder();
        // The form type header is added only when absent; any other value would already have
        // returned above.
        if (TextUtils.isEmpty(contentType)) {
            requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        }
        requestBuilder.body(bodyBuilder.a());
        request = requestBuilder.build();
        return request;
    }
}
