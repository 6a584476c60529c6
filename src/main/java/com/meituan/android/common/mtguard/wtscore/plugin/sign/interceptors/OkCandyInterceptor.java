/*
 * An OkHttp 2 interceptor that stamps each outgoing request with the send time in milliseconds
 * under the mtgsig-time header, then passes it down the chain.
 */
package com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Request signing of the device guard for OkHttp (2.x) clients. Signatures are made by the
 * guard's native signer, which this host does not ship, so requests pass on unsigned, marked
 * with the time they were sent.
 */
public class OkCandyInterceptor implements Interceptor {

    public static final String HEADER_TIME = "mtgsig-time";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A request that already carries the header keeps its existing value.
        if (request.header(HEADER_TIME) == null) {
            // Requests are immutable, so the stamped copy is built through newBuilder and replaces
            // the local variable.
            request = request.newBuilder().header(HEADER_TIME, String.valueOf(System.currentTimeMillis())).build();
        }
        return chain.proceed(request);
    }
}
