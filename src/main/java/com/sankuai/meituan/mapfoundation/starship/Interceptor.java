/*
 * Defines one step of a chain: intercept reads chain.request(), may pass on a different request,
 * and calls chain.proceed to get the response from the steps after it.
 */
package com.sankuai.meituan.mapfoundation.starship;

import java.io.IOException;

/** A step of the map network stack (Starship) that sees each request and its response. */
public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    /** The rest of the stack: the request at this step, and a way to hand it on. */
    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
