// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// OkHttp3CallFactory: a call factory that runs requests on an OkHttp 3 client.
package com.sankuai.meituan.retrofit2.callfactory.okhttp3;

import okhttp3.OkHttpClient;

public class OkHttp3CallFactory extends a_2 {
    protected OkHttp3CallFactory(OkHttpClient client) {
        super(client);
    }

    public static OkHttp3CallFactory create(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        return new OkHttp3CallFactory(client);
    }
}
