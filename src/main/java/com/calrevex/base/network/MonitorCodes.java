/*
 * Turns one request's outcome into the integers the monitor reports: a tunnel number from the URL
 * protocol, the byte count of the headers, and a status. The status is the HTTP code when a
 * response arrived, or a fixed negative code picked by the type of the failure's exception. Every
 * method is static and keeps no state, so the methods can be called from any thread and in any
 * order.
 */
package com.calrevex.base.network;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import javax.net.ssl.SSLException;

/**
 * The numbers {@link MonitorInterceptor} reports for one request: the tunnel of its protocol, the
 * size of its headers and the status code, negative when the request failed before a response.
 */
public final class MonitorCodes {
    public static final int TUNNEL_HTTP = 0;
    public static final int TUNNEL_HTTPS = 8;

    public static final int CODE_TIMEOUT = -103;
    public static final int CODE_UNKNOWN_HOST = -104;
    public static final int CODE_CONNECT_FAILED = -105;
    public static final int CODE_SSL_FAILED = -106;
    public static final int CODE_OTHER = -100;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private MonitorCodes() {
    }

    /** The tunnel of a URL's protocol: https or plain http. */
    public static int protocolCode(String protocol) {
        // The comparison ignores case, so "HTTPS" also gives TUNNEL_HTTPS; null and every other
        // protocol give TUNNEL_HTTP.
        return "https".equalsIgnoreCase(protocol) ? TUNNEL_HTTPS : TUNNEL_HTTP;
    }

    /** The bytes the headers take on the wire ("name: value\r\n" each). */
    public static int headerSize(Headers headers) {
        if (headers == null) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < headers.size(); i++) {
            // The 4 extra bytes are the ": " and "\r\n" around each pair; for example "Host:
            // a.com" adds 4 + 5 + 4 = 13.
            size += headers.name(i).getBytes(UTF_8).length + headers.value(i).getBytes(UTF_8).length + 4;
        }
        return size;
    }

    /** The negative code of a failed request. */
    public static int fromException(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return CODE_TIMEOUT;
        }
        if (e instanceof UnknownHostException) {
            return CODE_UNKNOWN_HOST;
        }
        if (e instanceof ConnectException) {
            return CODE_CONNECT_FAILED;
        }
        if (e instanceof SSLException) {
            return CODE_SSL_FAILED;
        }
        // The types are tested in the order above; anything not matched, including a null
        // throwable, gives CODE_OTHER.
        return CODE_OTHER;
    }

    /** The HTTP status of the response. */
    public static int fromResponse(Response response) {
        return response == null ? CODE_OTHER : response.code();
    }
}
