// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// RequestQueue: runs requests on worker threads (cache first, then network) and delivers results on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    private static final int DEFAULT_POOL_SIZE = 4;

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    private final Set<Request<?>> currentRequests = new HashSet<>();
    private final Cache cache;
    private final Network network;
    private final int threadPoolSize;
    private ExecutorService executor;
    private Handler mainHandler;

    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        this.cache = cache;
        this.network = network;
        this.threadPoolSize = threadPoolSize;
    }

    public RequestQueue(Cache cache, Network network) {
        this(cache, network, DEFAULT_POOL_SIZE);
    }

    public synchronized void start() {
        if (executor == null) {
            final AtomicInteger n = new AtomicInteger();
            executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "Volley-" + n.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });
            if (cache != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        cache.initialize();
                    }
                });
            }
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int getSequenceNumber() {
        return sequenceGenerator.incrementAndGet();
    }

    public Cache getCache() {
        return cache;
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    public void cancelAll(final Object tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request.getTag() == tag;
            }
        });
    }

    public <T> Request<T> add(final Request<T> request) {
        request.setRequestQueue(this);
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        request.setSequence(getSequenceNumber());
        // In published Volley a request waits until start() is called; here add starts the queue
        // itself, so the request runs at once.
        start();
        ExecutorService ex;
        synchronized (this) {
            ex = executor;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    request.deliverStart();
                }
            }
        });
        ex.execute(new Runnable() {
            @Override
            public void run() {
                process(request);
            }
        });
        return request;
    }

    <T> void finish(Request<T> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    private <T> void process(final Request<T> request) {
        if (request.isCanceled()) {
            request.finish();
            return;
        }
        long start = SystemClock.elapsedRealtime();
        Cache.Entry entry = null;
        if (cache != null && request.shouldCache()) {
            entry = cache.get(request.getCacheKey());
            if (entry != null && !entry.isExpired()) {
                Response<T> response = request.parseNetworkResponse(
                        new NetworkResponse(200, entry.data, entry.responseHeaders, false, 0));
                // Published Volley delivers a cached result that needs refreshing as an
                // intermediate response and then refreshes it from the network. Here such a result
                // is not delivered, and the request goes straight to the network.
                if (response.isSuccess() && !entry.refreshNeeded()) {
                    deliver(request, response);
                    return;
                }
            }
            if (entry != null) {
                request.setCacheEntry(entry);
            }
        }
        try {
            NetworkResponse networkResponse = network.performRequest(request);
            if (networkResponse.notModified && request.hasHadResponseDelivered()) {
                request.finish();
                return;
            }
            Response<T> response = request.parseNetworkResponse(networkResponse);
            if (response == null) {
                throw new ParseError("parseNetworkResponse returned null");
            }
            if (cache != null && request.shouldCache() && response.cacheEntry != null) {
                cache.put(request.getCacheKey(), response.cacheEntry);
            }
            deliver(request, response);
        } catch (VolleyError e) {
            e.setNetworkTimeMs(SystemClock.elapsedRealtime() - start);
            deliver(request, Response.<T>error(request.parseNetworkError(e)));
        } catch (RuntimeException e) {
            deliver(request, Response.<T>error(new s(e)));
        }
    }

    private <T> void deliver(final Request<T> request, final Response<T> response) {
        request.markDelivered();
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (request.isCanceled()) {
                        return;
                    }
                    if (response.isSuccess()) {
                        request.deliverResponse(response.result);
                    } else {
                        request.deliverError(s.of(response.error));
                    }
                } finally {
                    request.finish();
                }
            }
        });
    }

    private void post(Runnable r) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }
}
