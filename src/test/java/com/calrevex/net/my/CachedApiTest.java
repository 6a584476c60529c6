/*
 * Points entry 5 of BaseUrlTable.urlPairs at a loopback port with no listener. It then checks that
 * DramaApiProvider's cached city-list call fails both when ignoring the cache and when preferring
 * the network. outcome subscribes to a call and polls for its first value or error, idling the
 * main looper between polls.
 */
package com.calrevex.net.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.calrevex.init.AppStart;
import com.meituan.android.movie.cache.CachePolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/**
 * The retrofit services' failure path. (Their calls are always upgraded to https by
 * HttpsUpgradeInterceptor, so no local http server can answer them; an unreachable host can.)
 */
@RunWith(RobolectricTestRunner.class)
public class CachedApiTest {

    /** The first answer or error of a call, waiting at most five seconds. */
    private static Object outcome(Observable<?> call) throws InterruptedException {
        // onNext and onError both store into the same reference, so the caller tells them apart by
        // type; null after the wait means nothing arrived.
        final AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(result::set, result::set);
        // 250 rounds of 20 ms make the five seconds.
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void unreachableServerReachesTheCallerAsAnError() throws Exception {
        AppStart.agreed();
        int closedPort;
        // Binding port 0 and closing at once yields a port that was free and now has no listener,
        // so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        String gone = "http://127.0.0.1:" + closedPort + "/";
        // Both halves of the pair get the same dead address, so whichever half is used, no server
        // can answer.
        BaseUrlTable.urlPairs.put(5, new Pair<>(gone, gone));

        DramaApiProvider apis = DramaApiProvider.getInstance();
        assertTrue(outcome(apis.getCachedApi(CachePolicy.IGNORE_CACHE, CacheExpiries.DEFAULT_EXPIRY).rxGetCityList()) instanceof Throwable);
        // nothing stored yet: the store cannot stand in either
        assertTrue(outcome(apis.getCachedApi(CachePolicy.PREFER_NETWORK, CacheExpiries.DEFAULT_EXPIRY).rxGetCityList()) instanceof Throwable);
    }
}
