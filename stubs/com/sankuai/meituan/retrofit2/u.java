// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// u: an interceptor; it sees each request on its way to the call factory and may change it or the response.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.b_2;

import java.io.IOException;

public interface u {
    b_2 intercept(a_2 chain) throws IOException;

    /** The rest of the chain as an interceptor sees it. */
    interface a_2 {
        Request request();

        /** Passes the request on to the next interceptor (or the call factory) and returns its response. */
        b_2 a(Request request) throws IOException;
    }
}
