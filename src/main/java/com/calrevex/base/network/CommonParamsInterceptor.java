package com.calrevex.base.network;

import android.text.TextUtils;

import com.calrevex.base.util.AppEnvironment;

import java.io.IOException;

// Adds the uuid and clientVersion query parameters when the request URL lacks them.
public class CommonParamsInterceptor implements com.squareup.okhttp.s {
    @Override
    public com.squareup.okhttp.y intercept(com.squareup.okhttp.s.a_2 chain) throws IOException {
        com.squareup.okhttp.w request = chain.request();
        com.squareup.okhttp.r.b_2 urlBuilder = null;
        if (!request.d().l().contains("uuid") && TextUtils.isEmpty(request.d().a("uuid"))) {
            urlBuilder = request.d().i();
            urlBuilder.a("uuid", AppEnvironment.uuid);
        }
        if (!request.d().l().contains("clientVersion") && TextUtils.isEmpty(request.d().a("clientVersion"))) {
            if (urlBuilder == null) {
                urlBuilder = request.d().i();
            }
            urlBuilder.a("clientVersion", AppEnvironment.versionName);
        }
        if (urlBuilder != null) {
            com.squareup.okhttp.w.b_2 requestBuilder = request.g();
            requestBuilder.a(urlBuilder.a());
            request = requestBuilder.a();
        }
        return chain.a(request);
    }
}
