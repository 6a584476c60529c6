/*
 * Prepares app state for the tests. It provides one local HttpServer that answers from ROUTES and
 * logs to REQUESTS, the privacy-agreed start, a signed-in user, and helpers that run the main
 * looper until the app's request queue is empty. A test calls serve first, fills ROUTES, then
 * calls agreed and opens screens. settle waits until every answer has been delivered, and
 * requested checks what was sent. ROUTES and REQUESTS are concurrent collections because the
 * server's threads use them while the test thread does too.
 */
package com.zalnovan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbefen.util.PrefsStore;
import com.calrevex.CalrevexApp;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.MYUserInfo;

import org.robolectric.RuntimeEnvironment;

import com.jaldaria.MYHost;
import com.zalnovan.net.RequestManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's start as the user sees it: privacy agreed (the SDK setup the app then runs), a signed-in user. */
public final class AppStart {
    private AppStart() {
    }

    /**
     * The server is created on the first serve call and never stopped, so its port stays the same
     * for the rest of the JVM.
     */
    private static HttpServer server;
    /** Path (after the base, e.g. "/performance/7;detail=1") to the JSON body served for it; the longest matching prefix wins. */
    public static final Map<String, String> ROUTES = new ConcurrentHashMap<>();
    /** "METHOD path?query body" of each request the server received. */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    /**
     * One local server for the JVM, serving ROUTES; the show and gateway bases of MYHost point at it
     * (set once, since classes copy them when they load). Clears the routes and the request log.
     */
    public static synchronized void serve() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, and a backlog of 0 means the default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getRawPath();
                String query = exchange.getRequestURI().getRawQuery();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = exchange.getRequestBody()) {
                    in.transferTo(body);
                }
                // The path is decoded so that percent-escapes match ROUTES keys written plainly:
                // "/base/performance/7%3Bdetail%3D1" becomes "/base/performance/7;detail=1".
                // URLDecoder also turns '+' into a space, and the query is logged undecoded.
                String decoded = java.net.URLDecoder.decode(path, "UTF-8");
                REQUESTS.add(exchange.getRequestMethod() + " " + decoded + (query == null ? "" : "?" + query) + " " + body.toString("UTF-8"));
                String best = null;
                // Only the path is matched, never the query. With the keys "/gwapp/api/v2/cinemas"
                // and "/gwapp/api/v2/cinemas/filter", a request for
                // /base/gwapp/api/v2/cinemas/filter matches both and the longer key wins, while
                // /base/gwapp/api/v2/cinemas matches only the shorter one.
                for (String key : ROUTES.keySet()) {
                    if (decoded.startsWith("/base" + key) && (best == null || key.length() > best.length())) {
                        best = key;
                    }
                }
                byte[] out = (best == null ? "" : ROUTES.get(best)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // With no match the answer is 404. A length of -1 tells HttpExchange that there is
                // no body, which also applies to a route mapped to an empty string; 0 would mean a
                // chunked body.
                exchange.sendResponseHeaders(best == null ? 404 : 200, out.length == 0 ? -1 : out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            // Each exchange on its own thread: a client that connects and sends nothing then holds up only itself.
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "test-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            // The base ends in "/base", which is why route matching puts "/base" in front of every
            // key.
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/base";
            MYHost.showBase = base;
            MYHost.calrevexBase = base;
        }
        // The routes and the request log are cleared on every call, including the first, so each
        // test starts with no routes and no logged requests.
        ROUTES.clear();
        REQUESTS.clear();
    }

    /** The requests received so far whose line contains the text. */
    public static boolean requested(String text) {
        for (String r : REQUESTS) {
            if (r.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static CalrevexApp agreed() {
        CalrevexApp app = (CalrevexApp) RuntimeEnvironment.getApplication();
        // The agreement flag is stored before initAfterPrivacy runs, so the setup it starts reads
        // the flag already set.
        PrefsStore.getInstance(app).putBoolean("APP_PRIVACY_AGREE", true);
        app.initAfterPrivacy(true);
        return app;
    }

    public static MYUserInfo signIn() {
        MYUserInfo user = new MYUserInfo();
        user.userId = 4242;
        user.token = "test-token";
        user.nickName = "tester";
        user.mobile = "13800000000";
        try {
            // Loads the cached user once (until the app hands UserCenter its config at start this throws, see T-core.md).
            UserCenter.getInstance().isLoggedIn();
        } catch (NullPointerException notSetUp) {
            // the user center then answers from memory only
        }
        UserCenter.getInstance().setUserInfo(user);
        return user;
    }

    /** The requests of the app's request queue not yet delivered (counted through the queue's own filter, which cancels none here). */
    public static int pending() {
        // A one-element array is used because the lambda can only capture an effectively final
        // local.
        final int[] n = new int[1];
        RequestManager.getInstance().getRequestQueue().cancelAll(request -> {
            n[0]++;
            return false;
        });
        return n[0];
    }

    /**
     * Runs the main looper until every request of the app's queue has been answered and delivered,
     * including those the answers start (the local server answers at once; 3 s is only a guard).
     */
    public static void settle() throws Exception {
        // The 3000 ms deadline ends the wait; the condition passes as soon as the queue holds
        // nothing.
        if (!idleUntil(3000, () -> pending() == 0)) {
            final StringBuilder open = new StringBuilder();
            // The queue is walked the same way as in pending, here to list the URLs still waiting
            // in the failure message.
            RequestManager.getInstance().getRequestQueue().cancelAll(request -> {
                open.append(request.getUrl()).append(' ');
                return false;
            });
            throw new AssertionError("requests still open: " + open + "; served: " + REQUESTS);
        }
    }

    /** Runs the main looper until the condition holds (worker threads deliver through it), at most ms. */
    public static boolean idleUntil(long ms, Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time. Each round runs the main looper and then sleeps 20 ms
        // so that server and worker threads can finish. With 3000 ms that is at most about 150
        // rounds.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last idle and check after the deadline counts an answer that arrived during the
        // final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }
}
