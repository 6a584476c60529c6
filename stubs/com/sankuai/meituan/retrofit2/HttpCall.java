// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// HttpCall: the Call a service method returns: builds the request, runs the interceptors and the call factory, converts the body (internal).
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.b_2;

import java.io.IOException;
import java.util.List;

final class HttpCall<T> implements Call<T> {
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private boolean executed;
    private volatile RawCall rawCall;
    private Request request;

    HttpCall(ServiceMethod serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public synchronized Request request() {
        if (request == null) {
            try {
                request = serviceMethod.toRequest(args);
            } catch (IOException e) {
                throw new RuntimeException("Unable to create request.", e);
            }
        }
        return request;
    }

    @Override
    public Response<T> execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
        Request req = request();
        b_2 raw = new Chain(serviceMethod.retrofit.interceptors, 0, req).a(req);
        return parseResponse(raw);
    }

    @SuppressWarnings("unchecked")
    private Response<T> parseResponse(b_2 raw) throws IOException {
        int code = raw.code();
        ResponseBody body = raw.body();
        if (code < 200 || code >= 300) {
            ResponseBody buffered = body == null ? null : k0.of(body.contentType(), body.bytes());
            return Response.error(buffered, raw);
        }
        if (code == 204 || code == 205) {
            if (body != null) {
                body.close();
            }
            return Response.success(null, raw);
        }
        ResponseBody source = body;
        if (source != null && !serviceMethod.streaming) {
            source = k0.of(body.contentType(), body.bytes());
        } else if (source != null) {
            source = k0.wrap(body);
        }
        try {
            T converted = (T) serviceMethod.responseConverter().convert(source);
            return Response.success(converted, raw);
        } catch (com.sankuai.meituan.retrofit2.exception.b_2 e) {
            throw e;
        } catch (IOException | RuntimeException e) {
            throw new com.sankuai.meituan.retrofit2.exception.b_2(e);
        }
    }

    @Override
    public void a(e_2<T> callback) {
        enqueue(callback);
    }

    @Override
    public void enqueue(final e_2<T> callback) {
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
        }
        Platform.CALL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response = null;
                Throwable failure = null;
                try {
                    response = execute();
                } catch (Throwable t) {
                    failure = t;
                }
                final Response<T> r = response;
                final Throwable f = failure;
                serviceMethod.retrofit.callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (f != null) {
                            callback.onFailure(HttpCall.this, f);
                        } else if (canceled) {
                            callback.onFailure(HttpCall.this, new IOException("Canceled"));
                        } else {
                            callback.onResponse(HttpCall.this, r);
                        }
                    }
                });
            }
        });
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        RawCall c = rawCall;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Call<T> clone() {
        return new HttpCall<>(serviceMethod, args);
    }

    /** The interceptor chain; its end hands the request to the call factory. */
    private final class Chain implements u.a_2 {
        private final List<u> interceptors;
        private final int index;
        private final Request request;

        Chain(List<u> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public b_2 a(Request request) throws IOException {
            if (index < interceptors.size()) {
                b_2 response = interceptors.get(index).intercept(new Chain(interceptors, index + 1, request));
                if (response == null) {
                    throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
                }
                return response;
            }
            if (canceled) {
                throw new IOException("Canceled");
            }
            RawCall call = serviceMethod.retrofit.callFactory.get(request);
            rawCall = call;
            return call.execute();
        }
    }
}
