package com.calrevex.net.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.calrevex.base.city.MYCityResponse;
import com.calrevex.init.AppStart;
import com.meituan.android.movie.cache.CachePolicy;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class CachedApiTest {

    private static final String CITIES = "{\"calrevexCity\":[{\"id\":\"10\",\"nm\":\"上海\",\"citycode\":\"310000\"}]}";

    /** The first answer of a call; its error rethrown. Waits at most five seconds. */
    private static <T> T first(Observable<T> call) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(result::set, result::set);
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (result.get() instanceof Throwable) {
            throw new RuntimeException((Throwable) result.get());
        }
        assertNotNull("answered in time", result.get());
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    @Test
    public void cityListComesFromTheServerThenFromTheStoreWhenTheServerFails() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; AppStart.agreed();
        // the city list's host (index 5) on this machine: answers, or fails with 500
        final int[] status = {200};
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet(); System.out.println("HIT " + exchange.getRequestURI());
            byte[] body = CITIES.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status[0], status[0] == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status[0] == 200) {
                    out.write(body);
                }
            }
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        BaseUrlTable.urlPairs.put(5, new Pair<>(local, local));
        try {
            DramaApiProvider apis = DramaApiProvider.getInstance();
            MYCityResponse fresh = first(apis.getCachedApi(CachePolicy.PREFER_NETWORK, CacheExpiries.DEFAULT_EXPIRY).rxGetCityList());
            assertEquals("上海", fresh.getCityList().get(0).cityname);
            assertEquals(1, hits.get());

            // the server fails: the stored list stands in, and a plain call reports the error
            status[0] = 500;
            MYCityResponse stored = first(apis.getCachedApi(CachePolicy.PREFER_NETWORK, CacheExpiries.DEFAULT_EXPIRY).rxGetCityList());
            assertEquals("310000", stored.getCityList().get(0).getCitycode());
            assertEquals(2, hits.get());
            try {
                first(apis.getCachedApi(CachePolicy.IGNORE_CACHE, CacheExpiries.DEFAULT_EXPIRY).rxGetCityList());
                fail("a failed call without the store must report its error");
            } catch (RuntimeException expected) {
                assertEquals(3, hits.get());
            }

            // the city screen's policy answers from the store without asking the server
            assertEquals("上海", first(apis.getCachedApi(CachePolicy.PREFER_CACHE, CacheExpiries.DEFAULT_EXPIRY).rxGetCityList()).getCityList().get(0).cityname);
            assertEquals(3, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
