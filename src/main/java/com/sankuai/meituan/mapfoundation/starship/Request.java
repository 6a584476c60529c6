/*
 * Holds a request whose fields never change after construction; headers are copied into a
 * read-only map, while the body is kept as given.
 */
package com.sankuai.meituan.mapfoundation.starship;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request of the map network stack: URL, method, headers and optional body. */
public final class Request {

    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final RequestBody body;

    public Request(String url, String method, Map<String, String> headers, RequestBody body) {
        this.url = url;
        this.method = method;
        // A null map becomes an empty one, so headers() never returns null; the LinkedHashMap copy
        // keeps the caller's order, and later changes to the caller's map do not show here.
        this.headers = headers == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        this.body = body;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public RequestBody body() {
        return body;
    }

    /** The bytes sent, with their content type. */
    public static final class RequestBody {
        private final String contentType;
        private final byte[] content;

        public RequestBody(String contentType, byte[] content) {
            this.contentType = contentType;
            // The array is kept as given, not copied, so changes the caller makes to it change
            // what content() returns.
            this.content = content;
        }

        public String contentType() {
            return contentType;
        }

        public byte[] content() {
            return content;
        }

        /** The body's length in bytes; -1 when unknown. */
        public long contentLength() {
            // Example: a 5-byte array gives 5, an empty array 0, and a null array -1.
            return content == null ? -1 : content.length;
        }
    }
}
