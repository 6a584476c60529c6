/*
 * Routes each request to one of two call factories built from clones of the same OkHttp client.
 * One factory is limited to HTTP/1.1 and SPDY/3, and the other also allows HTTP/2. A request whose
 * URL starts with an entry of the static mockUrlPrefixes goes to the HTTP/2 factory. All others go
 * to the HTTP/1.1 factory, including every request while the array is null or empty.
 */
package com.calrevex.base.network;

import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Request;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

public class SwitchingCallFactory extends com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2 {
    /**
     * Shared by all instances and read on every request, so changing it reroutes later requests.
     */
    public static String[] mockUrlPrefixes;

    public com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2 http1Factory;

    public com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2 http2Factory;

    public SwitchingCallFactory(OkHttpClient client) {
        if(client == null) {
            throw new NullPointerException("client == null");
        }
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.SPDY_3);
        OkHttpClient _client = client.clone();
        _client.setProtocols(protocols);
        // Both clones clear any explicit proxy, so the two factories differ only in their
        // protocols.
        _client.setProxy((Proxy) null);
        http1Factory = com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2.a(_client);

        List<Protocol> _protocols = new ArrayList<>();
        _protocols.add(Protocol.HTTP_1_1);
        _protocols.add(Protocol.SPDY_3);
        _protocols.add(Protocol.HTTP_2);
        OkHttpClient __client = client.clone();
        __client.setProtocols(_protocols);
        __client.setProxy((Proxy) null);
        http2Factory = com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2.a(__client);
    }

    public static SwitchingCallFactory create(OkHttpClient client) {
        return new SwitchingCallFactory(client);
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.a_2 get(Request request) {
        boolean isMock = matchesMockPrefix(request);
        return isMock ? http2Factory.get(request) : http1Factory.get(request);
    }

    public static boolean matchesMockPrefix(Request request) {
        if (mockUrlPrefixes != null && mockUrlPrefixes.length > 0) {
            if (TextUtils.isEmpty(request.url())) {
                return false;
            }
            for (String urlPrefix : mockUrlPrefixes) {
                // A plain case-sensitive prefix test; the first matching entry decides.
                if (request.url().startsWith(urlPrefix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
