/*
 * Holds helpers the movie screen tests call in a fixed order. storeAnswer with fixture fills the
 * response cache before a screen is opened, open starts the screen on a Wi-Fi network, waitUntil
 * pumps the main looper while background threads finish, and texts reads what ended up on screen.
 * Everything they touch is global to the Robolectric application: the active network, the main
 * looper and the ApiClient cache.
 */
package com.calrevex.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.base.network.ApiClient;
import com.calrevex.trade.network.ResponseCacheSerializer;
import com.google.gson.Gson;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the movie screen tests: open a screen the way the app's router link resolves,
 * wait for the app's background work, and put server answers into the app's own response cache
 * (the movie services have no configurable host, so cached answers stand in for the server).
 */
public final class TradeTestSupport {

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private TradeTestSupport() {
    }

    /** Resolves the link through the manifest (as the system would) and starts that screen. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) {
        // Set before the screen is built, so any check made during setup already sees Wi-Fi.
        wifiNetwork();
        // Flags 0. A null result means no manifest activity matches the intent, and the assertion
        // then names the intent's data.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen for " + intent.getData(), info);
        try {
            // Unchecked cast: the caller's A must match the resolved activity, or a
            // ClassCastException arises where the result is used.
            Class<A> cls = (Class<A>) Class.forName(info.activityInfo.name);
            // setup() drives the activity through create, start, postCreate, resume and visible.
            A activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs the main-thread tasks that the lifecycle posted, before the caller inspects the
            // screen.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Robolectric's default active network has no type name, which a device's never lacks; give it
     * the one a device reports for Wi-Fi (the player checks it by name).
     */
    public static void wifiNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments: detailed state, type, subtype 0, available true, then state.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // NetworkInfo has no public setter for the type name, so the field is written by
        // reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Runs the main looper until the condition holds (background Rx threads are real threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Deadline of 5 s. Each round idles the looper, checks, then sleeps 50 ms, so there are
        // about 100 rounds.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails only after a check has come out false past the deadline, so the condition
            // always gets one last check after the final idle.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String fixture(String name) {
        // The name is a classpath resource path; a missing resource yields null, which the
        // assertion reports before any read.
        try (InputStream in = TradeTestSupport.class.getClassLoader().getResourceAsStream(name)) {
            assertNotNull("missing fixture " + name, in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream; a non-empty buffer never gets 0 back, so >
            // 0 stops exactly at the end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A retrofit facade for the app's own service classes: each call answers with the JSON given
     * (parsed with the service's Gson into the declared response type) and goes through the app's
     * ApiClient cache layer with STORE_ONLY, so the answer lands in the app's response cache under
     * the key the app computes for that call.
     */
    public static IMovieRetrofitFacade storeAnswer(String json) {
        return new IMovieRetrofitFacade() {
            @Override
            public <T> T forRetrofitService(Class<T> service, CachePolicy policy) {
                // The two-argument form parses with a fresh default Gson.
                return forRetrofitService(service, policy, new Gson());
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> T forRetrofitService(Class<T> service, CachePolicy policy, Gson gson) {
                // A dynamic proxy answers every service method with the JSON parsed into the first
                // type argument of the method's generic return type, for example Observable<X>
                // gives X, wrapped in Observable.just. A method whose return type is not
                // parameterized makes the cast to ParameterizedType throw.
                T server = (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                        (proxy, method, args) -> Observable.just(gson.fromJson(json,
                                ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0])));
                // The policy argument is ignored; STORE_ONLY is always used.
                return ApiClient.getInstance().fetchCached(server, service, CachePolicy.STORE_ONLY,
                        ResponseCacheSerializer.getInstance());
            }

            @Override
            public void init(android.content.Context context) {
            }
        };
    }

    /** Every text shown under the view, depth first. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is null or not VISIBLE is skipped together with its whole subtree, so hidden
        // texts never appear.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // The view's own text comes before its children's texts, giving pre-order depth first;
            // String.valueOf turns a null text into "null".
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
