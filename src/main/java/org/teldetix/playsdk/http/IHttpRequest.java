/*
 * A request object receives its address, method, form fields and callback in a single request
 * call. cancel and isCancel let the caller stop it and check afterwards whether it was stopped.
 */
package org.teldetix.playsdk.http;

import java.util.List;

/**
 * An HTTP request of the player: request() sends it in the background and reports to the
 * callback on the main thread.
 */
public interface IHttpRequest {
    /**
     * @param url the address
     * @param type HttpRequestManager.METHOD_POST (1) or METHOD_GET (2)
     * @param nameValuePairs the form fields of a POST (org.apache.http.NameValuePair), else null
     */
    void request(String url, int type, List nameValuePairs, IHttpRequestCallBack requestCallBack);

    void cancel();

    boolean isCancel();

    String getDataString();
}
