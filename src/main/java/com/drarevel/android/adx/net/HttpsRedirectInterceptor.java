/*
 * Sits on the interceptor list of the client built in ApiClient, so every request sent through
 * that client passes here; it logs the insecure URL and sends the same request with only the
 * scheme swapped.
 */
package com.drarevel.android.adx.net;

import android.util.Log;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Rewrites plain http requests to https before they are sent.
 */
public class HttpsRedirectInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String url = request.httpUrl().toString();
        if (url.startsWith("http://")) {
            Log.e("HttpsInterceptor", url);
            String newUrl = url.replaceFirst("http://", "https://");
            Request.Builder builder = request.newBuilder();
            builder.url(HttpUrl.parse(newUrl));
            request = builder.build();
        }
        return chain.proceed(request);
    }

}
