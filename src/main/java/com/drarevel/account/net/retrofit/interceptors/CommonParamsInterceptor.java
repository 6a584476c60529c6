package com.drarevel.account.net.retrofit.interceptors;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarevel.account.UserCenter;
import com.drarevel.account.model.MYUserInfo;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.m;
import com.sankuai.meituan.retrofit2.u;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>描述：添加通用参数</p>
 */
public final class CommonParamsInterceptor implements u {

    /**
     * GET requests get the common params in the query. POST requests with a form body of type m
     * get them merged into the body. Other methods and other POST bodies only get the headers.
     */
    @Override
    public com.sankuai.meituan.retrofit2.raw.b_2 intercept(u.a_2 chain) throws IOException {
        Request.Builder requestBuilder;
        Request originalRequest = chain.request();
        requestBuilder = originalRequest.newBuilder();

        // 添加公共参数
        String method = originalRequest.method();
        Map<String,String> commonParamsMap = UserCenter.getInstance().buildRequestParams();
        if (commonParamsMap != null) {

            if ("GET".equals(method)) {
                requestBuilder.url(appendQueryParams(originalRequest.url(), commonParamsMap));
            } else if ("POST".equals(method)) {
                RequestBody body = originalRequest.body();
                if (body == null) {
                    Log.e("NET", "POST请求的RequestBody为Null的话无法添加通用参数");
                    UserCenter.getInstance().reportError(CommonParamsInterceptor.class,"","POST请求的RequestBody为Null的话无法添加通用参数");
                    // A POST without a body fails here after logging and reporting, so the request
                    // never reaches the network.
                    throw new NullPointerException("POST请求的RequestBody为Null的话无法添加通用参数");
                }

                if (body instanceof m) {
                    m requestBody = mergeBodyParams(commonParamsMap, (m) body);
                    requestBuilder.body(requestBody);
                }
            }
        }
        // 添加通用头
        if (!TextUtils.isEmpty(UserCenter.getInstance().getSessionId())) {
            // The session key value is sent under the X-USER-IP header. Empty values add no
            // header.
            requestBuilder.addHeader("X-USER-IP", UserCenter.getInstance().getSessionId());
        }
        if (!TextUtils.isEmpty(UserCenter.getInstance().getUserAgent())) {
            requestBuilder.addHeader("X-USER-AGENT", UserCenter.getInstance().getUserAgent());
        }
        MYUserInfo userInfo = UserCenter.getInstance().getUserInfo();

        if (userInfo != null && !TextUtils.isEmpty(userInfo.token)) {
            requestBuilder.addHeader("token", userInfo.token);
        }

        Request request = requestBuilder.build();

        return chain.a(request);
    }

    /**
     * Existing fields keep their order. A field whose name and value match a common param is kept,
     * and the param is removed from bodyParams. A common-param field with an empty value is
     * dropped, and the param supplies it. Any other field is kept. Note that bodyParams is
     * modified in place.
     */
    @NonNull
    public final m mergeBodyParams(Map<String, ?> bodyParams, @Nullable m oldFormBody) {

        UserCenter.getInstance().reportError(CommonParamsInterceptor.class,"appendFiled","参数appendFiled");

        // This is a live view of the map, so removals in the loop below shrink what is appended
        // afterwards.
        Set<? extends Map.Entry<String, ?>> entrySet = bodyParams.entrySet();
        m.b_2 newFormBuilder = new m.b_2();

        if (oldFormBody != null) {
            for (int i = 0; i < oldFormBody.a(); i++) {

                String oldName = oldFormBody.a(i);
                String oldValue = oldFormBody.b(i);

                if (bodyParams.containsKey(oldName)){
                    if (bodyParams.get(oldName) != null && bodyParams.get(oldName).equals(oldValue)) {  // 已经添加过的通用参数， 不重复添加
                        bodyParams.remove(oldName);
                    }else if (TextUtils.isEmpty(oldValue)){ // 原有字段值为空时跳过， 由通用参数补上
                        continue;
                    }
                }

                newFormBuilder.b(oldName, oldValue);
            }
        }

        for (Map.Entry<String, ?> oldEntry : entrySet) {
            // Null common values are sent as empty strings.
            newFormBuilder.a(oldEntry.getKey(), String.valueOf(oldEntry.getValue() == null ? "" : oldEntry.getValue()));
        }

        return newFormBuilder.a();
    }

    @NonNull
    public final String appendQueryParams(String oldUrl, Map<String, ?> bodyParams) throws MalformedURLException {
        // A null or empty map returns the URL unchanged.
        if (bodyParams == null || bodyParams.size() == 0)
            return oldUrl;

        Iterator<? extends Map.Entry<String, ?>> iterator = bodyParams.entrySet().iterator();
        StringBuilder builder = new StringBuilder();
        builder.append(oldUrl);

        URL url = new URL(oldUrl);
        if (TextUtils.isEmpty(url.getQuery())) {
            Map.Entry<String, ?> param = iterator.next();
            builder.append('?');
            builder.append(encodeQueryPart(param.getKey()));
            builder.append('=');
            builder.append(encodeQueryPart(String.valueOf(param.getValue())));
        }

        while (iterator.hasNext()) {
            Map.Entry<String, ?> param = iterator.next();
            builder.append('&');
            builder.append(encodeQueryPart(param.getKey()));
            builder.append('=');

            String value = String.valueOf(param.getValue() == null ? "" : param.getValue());

            builder.append(encodeQueryPart(value));
        }

        return builder.toString();
    }

    private static String encodeQueryPart(String part) {
        try {
            return URLEncoder.encode(part, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return part;
        }
    }
}
