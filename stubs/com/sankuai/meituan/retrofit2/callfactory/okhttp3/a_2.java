// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// callfactory.okhttp3.a_2: a call factory that runs requests on an OkHttp 3 client.
package com.sankuai.meituan.retrofit2.callfactory.okhttp3;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.k0;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.SimpleRawResponse;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class a_2 implements com.sankuai.meituan.retrofit2.raw.a_2.a_3 {
    private final OkHttpClient client;

    /** For subclasses that route get() to other factories. */
    public a_2() {
        this.client = null;
    }

    protected a_2(OkHttpClient client) {
        this.client = client;
    }

    public static a_2 a(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        return new a_2(client);
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.a_2 get(Request request) {
        if (client == null) {
            throw new IllegalStateException("no OkHttpClient");
        }
        return new OkCall(client, request);
    }

    static final class OkCall implements com.sankuai.meituan.retrofit2.raw.a_2 {
        private final OkHttpClient client;
        private final Request request;
        private volatile Call call;
        private volatile boolean canceled;

        OkCall(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        @Override
        public RawResponse execute() throws IOException {
            okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(request.url());
            for (Header h : request.headers()) {
                b.addHeader(h.getName(), h.getValue());
            }
            String method = request.method();
            RequestBody body = null;
            byte[] bytes = SimpleRawResponse.bytesOf(request.body());
            if (SimpleRawResponse.permitsBody(method) && (bytes != null || SimpleRawResponse.requiresBody(method))) {
                String ct = request.body() == null ? null : request.body().contentType();
                body = RequestBody.create(ct == null ? null : MediaType.parse(ct), bytes == null ? new byte[0] : bytes);
            }
            b.method(method, body);
            Call c = client.newCall(b.build());
            call = c;
            if (canceled) {
                c.cancel();
            }
            Response r = c.execute();
            List<Header> headers = new ArrayList<>();
            Headers hs = r.headers();
            for (int i = 0; i < hs.size(); i++) {
                headers.add(new Header(hs.name(i), hs.value(i)));
            }
            MediaType mt = r.body().contentType();
            k0 rb = k0.of(mt == null ? null : mt.toString(), r.body().contentLength(), r.body().byteStream());
            return new SimpleRawResponse(r.request().url().toString(), r.code(), r.message(), headers, rb);
        }

        @Override
        public void cancel() {
            canceled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }
}
