/*
 * Holds one network answer as fixed values: a status code, a read-only copy of the headers, and an
 * optional body of raw bytes with its content type. Neither Response nor its nested ResponseBody
 * reads or parses anything; they only keep what their constructors receive.
 */
package com.sankuai.meituan.mapfoundation.starship;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A response of the map network stack: status code, headers and optional body. */
public final class Response {

    private final int code;
    private final Map<String, String> headers;
    private final ResponseBody body;

    public Response(int code, Map<String, String> headers, ResponseBody body) {
        this.code = code;
        // A null map becomes the empty map. Otherwise the headers are copied into a LinkedHashMap,
        // which keeps their order, and wrapped read-only, so later changes to the caller's map do
        // not show here.
        this.headers = headers == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        this.body = body;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        // Only 2xx counts as success: 200 and 204 give true, while 199 and 304 give false.
        return code >= 200 && code < 300;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public ResponseBody body() {
        return body;
    }

    /** The bytes received, with their content type. */
    public static final class ResponseBody {
        private final String contentType;
        private final byte[] content;

        public ResponseBody(String contentType, byte[] content) {
            this.contentType = contentType;
            // The array is kept as given, and bytes() returns that same array.
            this.content = content;
        }

        public String contentType() {
            return contentType;
        }

        public byte[] bytes() {
            return content;
        }

        /** The body's length in bytes; -1 when unknown. */
        public long contentLength() {
            // Null content gives -1, and an empty array gives 0.
            return content == null ? -1 : content.length;
        }
    }
}
