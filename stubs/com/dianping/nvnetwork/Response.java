// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves.
// Response: the network service's answer: status code, headers, body bytes, or the error that stopped it.
package com.dianping.nvnetwork;

import java.util.HashMap;

public class Response {
    private final int statusCode;
    private final HashMap<String, String> headers;
    private final byte[] result;
    private final Object error;

    public Response(int statusCode, HashMap<String, String> headers, byte[] result, Object error) {
        this.statusCode = statusCode;
        this.headers = headers == null ? new HashMap<String, String>() : headers;
        this.result = result;
        this.error = error;
    }

    public int statusCode() {
        return statusCode;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    public byte[] result() {
        return result;
    }

    /** The exception that stopped the request, or null. */
    public Object error() {
        return error;
    }

    public boolean isSuccess() {
        return error == null && statusCode >= 200 && statusCode < 300;
    }
}
