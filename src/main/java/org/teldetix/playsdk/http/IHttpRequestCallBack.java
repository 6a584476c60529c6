package org.teldetix.playsdk.http;

/**
 * The answer of an {@link IHttpRequest}, on the main thread.
 */
public interface IHttpRequestCallBack {
    /** The server answered 200 with this body (a String). */
    void onSuccess(Object result);

    /**
     * No usable answer: statusCode is the HTTP status, or -1 when the request failed without one.
     */
    void onFailed(int statusCode);
}
