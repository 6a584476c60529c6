// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// callfactory.urlconnection.a_2: a call factory that runs requests on java.net.HttpURLConnection.
package com.sankuai.meituan.retrofit2.callfactory.urlconnection;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.k0;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.SimpleRawResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 implements com.sankuai.meituan.retrofit2.raw.a_2.a_3 {
    private final int connectTimeoutMs;
    private final int readTimeoutMs;

    protected a_2(int connectTimeoutMs, int readTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }

    /** A factory with 15 s connect and read time-outs. */
    public static a_2 c() {
        return new a_2(15000, 15000);
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.a_2 get(final Request request) {
        return new com.sankuai.meituan.retrofit2.raw.a_2() {
            private volatile HttpURLConnection connection;
            private volatile boolean canceled;

            @Override
            public RawResponse execute() throws IOException {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                HttpURLConnection c = (HttpURLConnection) new URL(request.url()).openConnection();
                connection = c;
                c.setConnectTimeout(connectTimeoutMs);
                c.setReadTimeout(readTimeoutMs);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod(request.method());
                for (Header h : request.headers()) {
                    c.addRequestProperty(h.getName(), h.getValue());
                }
                byte[] bytes = SimpleRawResponse.bytesOf(request.body());
                if (bytes != null && SimpleRawResponse.permitsBody(request.method())) {
                    String ct = request.body().contentType();
                    if (ct != null && c.getRequestProperty("Content-Type") == null) {
                        c.setRequestProperty("Content-Type", ct);
                    }
                    c.setDoOutput(true);
                    c.setFixedLengthStreamingMode(bytes.length);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(bytes);
                    }
                }
                int code = c.getResponseCode();
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                    if (e.getKey() == null) {
                        continue; // the status line
                    }
                    for (String v : e.getValue()) {
                        headers.add(new Header(e.getKey(), v));
                    }
                }
                InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                k0 body = in == null ? k0.of(c.getContentType(), new byte[0])
                        : k0.of(c.getContentType(), c.getContentLengthLong(), in);
                return new SimpleRawResponse(c.getURL().toString(), code, c.getResponseMessage(), headers, body);
            }

            @Override
            public void cancel() {
                canceled = true;
                HttpURLConnection c = connection;
                if (c != null) {
                    c.disconnect();
                }
            }
        };
    }
}
