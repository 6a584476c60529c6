// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves.
// Request: an HTTP request for the network service (url, method, headers, body); every one built is also an f.
package com.dianping.nvnetwork;

import java.util.HashMap;

public class Request {
    private final String url;
    private final String method;
    private final HashMap<String, String> headers;
    private final byte[] body;

    Request(Builder b) {
        this.url = b.url;
        this.method = b.method;
        this.headers = new HashMap<>(b.headers);
        this.body = b.body;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    /** The body bytes, or null. */
    public byte[] body() {
        return body;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        String url;
        String method = "GET";
        final HashMap<String, String> headers = new HashMap<>();
        byte[] body;

        public Builder() {
        }

        Builder(Request r) {
            url = r.url;
            method = r.method;
            headers.putAll(r.headers);
            body = r.body;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder headers(HashMap<String, String> headers) {
            this.headers.clear();
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new f(this);
        }
    }
}
