package com.calrevex.base.network;

import android.text.TextUtils;

import com.calrevex.base.util.AppEnvironment;

import java.io.IOException;

// Adds the uuid and clientVersion query parameters when the request URL lacks them.
public class CommonParamsInterceptor implements com.squareup.okhttp.Interceptor {
    @Override
    public com.squareup.okhttp.Response intercept(com.squareup.okhttp.Interceptor.Chain chain) throws IOException {
        com.squareup.okhttp.Request request = chain.request();
        com.squareup.okhttp.HttpUrl.Builder urlBuilder = null;
        if (!request.urlString().contains("uuid") && TextUtils.isEmpty(request.httpUrl().queryParameter("uuid"))) {
            urlBuilder = request.httpUrl().newBuilder();
            urlBuilder.addQueryParameter("uuid", AppEnvironment.uuid);
        }
        if (!request.urlString().contains("clientVersion") && TextUtils.isEmpty(request.httpUrl().queryParameter("clientVersion"))) {
            if (urlBuilder == null) {
                urlBuilder = request.httpUrl().newBuilder();
            }
            urlBuilder.addQueryParameter("clientVersion", AppEnvironment.versionName);
        }
        if (urlBuilder != null) {
            com.squareup.okhttp.Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(urlBuilder.build());
            request = requestBuilder.build();
        }
        return chain.proceed(request);
    }
}
