// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves.
// NVDefaultNetworkService: the network service over plain HTTP (java.net.HttpURLConnection), through its RxInterceptors.
package com.dianping.nvnetwork;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class NVDefaultNetworkService implements NVNetworkService {
    private final Context context;
    private final List<RxInterceptor> interceptors;
    private final int timeoutMs;

    NVDefaultNetworkService(Builder b) {
        this.context = b.context;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
        this.timeoutMs = b.timeoutMs;
    }

    @Override
    public Observable<Response> exec(Request request) {
        return new Chain(0, request).a(request);
    }

    @Override
    public h execSync(Request request) {
        try {
            return h.of(exec(request).toBlocking().first());
        } catch (RuntimeException e) {
            return new h(-1, null, null, e.getCause() != null ? e.getCause() : e);
        }
    }

    Response perform(Request request) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(request.url()).openConnection();
            c.setConnectTimeout(timeoutMs);
            c.setReadTimeout(timeoutMs);
            c.setRequestMethod(request.method());
            for (Map.Entry<String, String> e : request.headers().entrySet()) {
                c.setRequestProperty(e.getKey(), e.getValue());
            }
            byte[] body = request.body();
            if (body != null && !"GET".equals(request.method()) && !"HEAD".equals(request.method())) {
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = c.getResponseCode();
            HashMap<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
                }
            }
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] data = new byte[0];
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                data = out.toByteArray();
            }
            return new h(code, headers, data, null);
        } catch (IOException e) {
            return new h(-1, null, null, e);
        }
    }

    private final class Chain implements RxInterceptor.a_2 {
        private final int index;
        private final Request request;

        Chain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Observable<Response> a(final Request request) {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Chain(index + 1, request));
            }
            return Observable.create(new Observable.OnSubscribe<Response>() {
                @Override
                public void call(Subscriber<? super Response> s) {
                    Response r = perform(request);
                    if (!s.isUnsubscribed()) {
                        s.onNext(r);
                        s.onCompleted();
                    }
                }
            });
        }
    }

    public static class Builder {
        final Context context;
        final List<RxInterceptor> interceptors = new ArrayList<>();
        int timeoutMs = 15000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addInterceptor(RxInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder timeout(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public NVDefaultNetworkService build() {
            return new NVDefaultNetworkService(this);
        }
    }
}
