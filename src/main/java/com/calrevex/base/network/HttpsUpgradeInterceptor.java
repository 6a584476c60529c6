package com.calrevex.base.network;

import android.util.Log;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HttpsUpgradeInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String newUrl = request.url().toString();
        // 将 http 请求改为 https
        if (newUrl.startsWith("http://")) {
            Log.e("HttpsInterceptor", newUrl);
            newUrl = newUrl.replaceFirst("http://", "https://");
            Request.Builder newBuilder = request.newBuilder();
            newBuilder.url(HttpUrl.parse(newUrl));
            request = newBuilder.build();
        }
        return chain.proceed(request);
    }
}
