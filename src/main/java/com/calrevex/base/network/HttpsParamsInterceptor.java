package com.calrevex.base.network;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.calrevex.base.util.AppEnvironment;

import rx.Observable;

// Upgrades http URLs to https and appends clientVersion and uuid when they are missing.
public class HttpsParamsInterceptor implements RxInterceptor {
    @Override
    public Observable<Response> intercept(RxInterceptor.a_2 chain) {
        Request request = chain.request();
        String url = request.url();
        boolean modified = false;
        if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            url = url.replaceFirst("http://", "https://");
            modified = true;
        }
        if (!(url.contains("clientVersion") && url.contains("uuid"))) {
            Uri parse = Uri.parse(url);
            Uri.Builder buildUpon = parse.buildUpon();
            if (TextUtils.isEmpty(parse.getQueryParameter("clientVersion"))) {
                buildUpon.appendQueryParameter("clientVersion", AppEnvironment.versionName);
            }
            if (TextUtils.isEmpty(parse.getQueryParameter("uuid"))) {
                buildUpon.appendQueryParameter("uuid", AppEnvironment.uuid);
            }
            url = buildUpon.toString();
            modified = true;
        }
        if (modified) {
            request = request.newBuilder().url(url).build();
        }
        return chain.a(request);
    }
}
