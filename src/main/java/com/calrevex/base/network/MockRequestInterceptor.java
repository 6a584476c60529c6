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
import com.calrevex.base.util.DeviceUtil;
import com.calrevex.util.StringUtils;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.a_2;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import okio.Buffer;

/**
 * Describe: mock url url的形式将原始的url放到http header中
 */
public class MockRequestInterceptor implements a_2.a_3 {

    /**
     * Salt placed between every field of the signature string in signRequest, so changing it
     * changes every Authorization value.
     */
    private static final String APP_TOKEN_KEY = "<sign-salt>";

    public final a_2.a_3 delegate;
    public final SharedPreferences mockPrefs;

    /**
     * Wraps another call factory. Each request is rewritten here and then passed to the delegate.
     * The mock flag is read from the "mock_config" preferences on every request.
     */
    public MockRequestInterceptor(a_2.a_3 factory) {
        delegate = factory;
        mockPrefs = ContextHolder.getContext().getSharedPreferences("mock_config", Context.MODE_PRIVATE);
    }

    public static MockRequestInterceptor create(a_2.a_3 factory) {
        return new MockRequestInterceptor(factory);
    }


    /**
     * Returns the text before the first "=" of each "&"-separated pair, e.g. "a=1&b=2" gives ["a",
     * "b"]. Empty input, or input without any "=", gives an empty array.
     */
    public static String[] extractQueryKeys(String queryString) {
        if (TextUtils.isEmpty(queryString) || !queryString.contains("=")) {
            return new String[0];
        }
        String[] pairs = queryString.split("&");
        String[] keys = new String[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            String pair = pairs[i];
            int eq = pair.indexOf("=");
            keys[i] = eq >= 0 ? pair.substring(0, eq) : pair;
        }
        return keys;
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, always 32 characters. toHexString of a negative byte
     * is sign-extended, e.g. -100 gives "ffffff9c", so only the last two characters are kept. A
     * single digit is zero-padded, so 5 becomes "05".
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                String hex = Integer.toHexString(aByte);
                if (hex.length() == 1) {
                    sb.append('0').append(hex.charAt(hex.length() - 1));
                } else {
                    sb.append(hex.substring(hex.length() - 2));
                }
            }

            return sb.toString();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Matches the host text anywhere in the URL, not only in the host part.
     */
    public final boolean isMockHost(final String url) {
        return StringUtils.isNotEmpty(url) && (url.contains("m.reviews.example") || url.contains("m.reviews-test.example")
                || url.contains("shows.tickets.example"));
    }

    /**
     * The order matters: common params are appended first, then per-method headers are added, then
     * POST body keys are stripped from the URL, and the mock rewrite runs last so it sees the
     * final URL. Any failure is rethrown unchecked.
     */
    @Override
    public a_2 get(Request request) {
        try {
            String token = UserManager.getInstance().getToken();
            String rUrl = appendCommonParams(request.url());
            Request.Builder builder = request.newBuilder().url(rUrl);
            if ("POST".equals(request.method())) {
                //添加header
                builder.removeHeader("token");
                builder.addHeader("post-fail-over", "true");
                Buffer temp = new Buffer();
                // The body is copied and URL-decoded into a form string. That string is the body
                // passed to buildHeaders and the source of the keys removed from the query below.
                request.body().writeTo(temp.outputStream());
                String postUrl = URLDecoder.decode(temp.readUtf8(), "UTF-8");
                List<Pair<String, String>> pairList = buildHeaders(token, "POST", postUrl);
                for (Pair<String, String> pair : pairList) {
                    builder.addHeader(pair.first, pair.second);
                }
                // A POST that carries the header "method: DELETE" has that header and any
                // Authorization removed before sending.
                if (TextUtils.equals(request.header("method"), "DELETE")) {
                    builder.removeHeader("method");
                    builder.removeHeader("Authorization");
                }

                // Query params whose names also appear in the form body are removed, so a field
                // present in both is sent only in the body.
                rUrl = removeQueryParams(rUrl, extractQueryKeys(postUrl));
            } else if ("DELETE".equalsIgnoreCase(request.method())) {
                List<Pair<String, String>> pairList = buildHeaders(token, "DELETE", "");
                for (Pair<String, String> pair : pairList) {
                    builder.addHeader(pair.first, pair.second);
                }

            } else {
                builder.removeHeader("token");
                List<Pair<String, String>> pairList = buildHeaders(token, "GET", "");
                for (Pair<String, String> pair : pairList) {
                    builder.addHeader(pair.first, pair.second);
                }
            }
            // Set again because the POST branch may have changed rUrl after the builder was
            // created.
            builder.url(rUrl);
            if (isMockEnabled(mockPrefs)) {
                rewriteToMockHost(rUrl, builder);
            }
            return delegate.get(builder.build());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Removes each key=value and its trailing "&", but only where it follows "?" or "&", then
     * trims trailing "&". For example, "x?a=1&b=2" with ["b"] becomes "x?a=1&" and then "x?a=1".
     * Keys are matched as literal text.
     */
    public static String removeQueryParams(String url, String[] queryKeys) {
        String s = url;
        for (int i = 0; i < queryKeys.length; i++) {
            String key = queryKeys[i];
            String regex = "(?<=[\\?&])" + Pattern.quote(key) + "=[^&]*&?";
            s = s.replaceAll(regex, "");
        }
        return s.replaceAll("&+$", "");
    }

    /**
     * Adds each parameter only when it is missing or empty, so values already in the URL are kept.
     * An empty URL throws.
     */
    public final String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("request url should not be null");
        }
        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();
        if (TextUtils.isEmpty(uri.getQueryParameter("deviceId"))) {
            uriBuilder.appendQueryParameter("deviceId", DeviceUtil.getDeviceId(ContextHolder.getContext()));
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("imei"))) {
            uriBuilder.appendQueryParameter("imei", AppEnvironment.deviceId);
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("lat"))) {
            uriBuilder.appendQueryParameter("lat", String.valueOf(AppEnvironment.getInstance().getLatitude()));
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("lng"))) {
            uriBuilder.appendQueryParameter("lng", String.valueOf(AppEnvironment.getInstance().getLongitude()));
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("appVersion"))) {
            uriBuilder.appendQueryParameter("appVersion", AppEnvironment.versionName);
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("appSource"))) {
            uriBuilder.appendQueryParameter("appSource", AppEnvironment.channel);
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("channelId"))) {
            uriBuilder.appendQueryParameter("channelId", "80001");
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("sellChannel"))) {
            uriBuilder.appendQueryParameter("sellChannel", "8");
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("clientPlatform"))) {
            uriBuilder.appendQueryParameter("clientPlatform", "1");
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("clientVersion"))) {
            uriBuilder.appendQueryParameter("clientVersion", AppEnvironment.versionName);
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("cityId"))) {
            uriBuilder.appendQueryParameter("cityId", String.valueOf(AppEnvironment.getInstance().getSelectedCityId()));
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("ci"))) {
            uriBuilder.appendQueryParameter("ci", String.valueOf(AppEnvironment.getInstance().getSelectedCityId()));
        }

        // Both the "userId" and "userid" spellings are added, and only for a logged-in user.
        if (TextUtils.isEmpty(uri.getQueryParameter("userId")) && UserManager.getInstance().isLoggedIn()) {
            uriBuilder.appendQueryParameter("userId", String.valueOf(UserManager.getInstance().getSessionId()));
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("userid")) && UserManager.getInstance().isLoggedIn()) {
            uriBuilder.appendQueryParameter("userid", String.valueOf(UserManager.getInstance().getSessionId()));
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
            uriBuilder.appendQueryParameter("utm_medium", "android");
        }

        // Unlike the other params, uuid is skipped whenever the name is present at all, even with
        // an empty value.
        if (!TextUtils.isEmpty(AppEnvironment.uuid)
                && TextUtils.isEmpty(uri.getQueryParameter("uuid"))
                && !uri.getQueryParameterNames().contains("uuid")) {
            uriBuilder.appendQueryParameter("uuid", AppEnvironment.uuid);
        }

        // The token goes into the query only for the hosts matched by isMockHost.
        if (isMockHost(url)) {
            if (TextUtils.isEmpty(uri.getQueryParameter("token")) && UserManager.getInstance().isLoggedIn()) {
                uriBuilder.appendQueryParameter("token", UserManager.getInstance().getToken());
            }
        }

        return uriBuilder.toString();
    }

    /**
     * Signed text is key+body+salt+token+salt+method+salt+dateTime+key. It is uppercased before
     * hashing, so the case of the inputs does not affect the result. A null token joins as "null".
     */
    public static String signRequest(String key, String body, String token, String method, String dateTime) {
        String sig = key + body + APP_TOKEN_KEY + token + APP_TOKEN_KEY + method + APP_TOKEN_KEY + dateTime + key;
        return md5(sig.toUpperCase());
    }

    public static List<Pair<String, String>> buildHeaders(String token, String httpMethod, String body) {
        return buildHeaders(token, httpMethod, body, false);
    }

    /**
     * The token header is added only when the token is non-null. Date, Key and Authorization are
     * added only when auth is true, and the three-argument overload passes false.
     */
    public static List<Pair<String, String>> buildHeaders(String token, String httpMethod, String body, boolean auth) {
        List<Pair<String, String>> headerList = new ArrayList<>();
        if (token != null) {
            headerList.add(new Pair<>("token", token));
        }
        if (auth) {
            String now = httpDate();
            String key = randomDigits(8);
            headerList.add(new Pair<>("Date", now));
            headerList.add(new Pair<>("Key", key));
            headerList.add(new Pair<>("Authorization", signRequest(key, body, token, httpMethod, now)));
        }
        return headerList;
    }

    /**
     * Returns up to length digits with no zero-padding, e.g. 0.00123 × 10^8 gives "123000".
     */
    public static String randomDigits(int length) {
        return String.valueOf((int) (Math.random() * Math.pow(10, length)));
    }

    /**
     * GMT with Locale.US keeps day and month names in English whatever the device locale is.
     */
    public static String httpDate() {
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(cd.getTime());
    }

    public void rewriteToMockHost(String url, Request.Builder builder) {
        int index = url.indexOf("://");
        int startIndex = index + 3;
        int endIndex = url.indexOf('/', startIndex);
        String scheme = url.substring(0, index);
        String originHost = url.substring(startIndex, endIndex);
        String rUrl = url.substring(endIndex + 1);
        String rPath = rUrl.split("\\?")[0];

        if (rPath.endsWith(".jpg") || rPath.endsWith(".png")) {
            return;
        }

        String mockUrl = "http://" + getMockHost() + "/";
        builder.addHeader("MKUnionId", "DP").addHeader("MKOriginHost", originHost).addHeader("MKScheme", scheme)
                .addHeader("MKTunnelType", "tcp").addHeader("MKAppID", "1")
                .url(mockUrl + (mockUrl.endsWith("/") ? "" : '/') + rUrl);
    }

    /**
     * Defaults to false when the preference has never been set.
     */
    public static boolean isMockEnabled(@NonNull SharedPreferences preferences) {
        return preferences.getBoolean("drama_mock_enable", false);
    }

    public static void setMockEnabled(boolean value) {
        ContextHolder.getContext().getSharedPreferences("mock_config", Context.MODE_PRIVATE).edit()
                .putBoolean("drama_mock_enable", value).apply();
    }

    public static String getMockHost() {
        return "appmock.internal.example";
    }
}
