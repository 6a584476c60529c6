// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// callfactory.nvnetwork.a_2: a call factory that runs requests on a com.dianping.nvnetwork network service.
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.f;
import com.dianping.nvnetwork.h;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.SimpleRawResponse;

import java.io.IOException;

public class a_2 implements com.sankuai.meituan.retrofit2.raw.a_2.a_3 {
    private final NVNetworkService service;

    protected a_2(NVNetworkService service) {
        this.service = service;
    }

    public static a_2 a(NVNetworkService service) {
        if (service == null) {
            throw new NullPointerException("service == null");
        }
        return new a_2(service);
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.a_2 get(final Request request) {
        return new com.sankuai.meituan.retrofit2.raw.a_2() {
            private volatile boolean canceled;

            @Override
            public RawResponse execute() throws IOException {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                com.dianping.nvnetwork.Request.Builder b = new com.dianping.nvnetwork.Request.Builder()
                        .url(request.url()).method(request.method());
                for (Header h : request.headers()) {
                    b.addHeader(h.getName(), h.getValue());
                }
                if (request.body() != null) {
                    String ct = request.body().contentType();
                    if (ct != null && HttpHeaders.getHeader(headersOf(request), "Content-Type") == null) {
                        b.addHeader("Content-Type", ct);
                    }
                    b.body(SimpleRawResponse.bytesOf(request.body()));
                }
                f nvRequest = (f) b.build();
                h response = service.execSync(nvRequest);
                if (response.error() != null && response.a() <= 0) {
                    Object e = response.error();
                    throw e instanceof IOException ? (IOException) e : new IOException(String.valueOf(e),
                            e instanceof Throwable ? (Throwable) e : null);
                }
                return new RetrofitResponseWrapper(response, nvRequest);
            }

            @Override
            public void cancel() {
                canceled = true;
            }
        };
    }

    private static java.util.HashMap<String, String> headersOf(Request request) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        for (Header h : request.headers()) {
            map.put(h.getName(), h.getValue());
        }
        return map;
    }
}
