/*
 * Logs each request URL cut off before its query string, then passes a rebuilt copy of the request
 * to chain.a and returns its result.
 */
package com.drarevel.android.adx.net;

import android.util.Log;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.u;
import com.sankuai.meituan.retrofit2.raw.b_2;

import java.io.IOException;

public final class RequestLogInterceptor implements u {
    @Override
    public b_2 intercept(u.a_2 chain) throws IOException {
        com.sankuai.meituan.retrofit2.Request request = chain.request();
        // the query may carry a secret key, so only the part before it is logged
        String url = request.url();
        // A null URL gives -1 and is logged as is; e.g. /api/x?k=v gives index 6, so /api/x is
        // logged.
        int queryStart = url != null ? url.indexOf('?') : -1;
        Log.e("url", queryStart >= 0 ? url.substring(0, queryStart) : url);
        b_2 response = chain.a(request.newBuilder().build());
        return response;
    }
}
