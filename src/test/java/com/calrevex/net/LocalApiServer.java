/*
 * Runs a JDK HttpServer on a free loopback port and points ShareUrls.baseUrl at it, so the app's
 * api calls during a test reach it; close stops it and resets ShareUrls. Each request's body and
 * query are decoded into one form map, which is kept as lastForm. The form's method field picks
 * the status and body registered through answer. waitFor idles the Robolectric main looper while
 * polling, so tests can wait for responses delivered on the main thread.
 */
package com.calrevex.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The open api on a local port: answers each api "method" with the status and body set for it,
 * and keeps the form of the last call. Start points {@link ShareUrls#baseUrl} at it.
 */
public final class LocalApiServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Keyed by api method name; each value holds the status as text and the body. It is concurrent
     * because the server thread reads it while the test thread writes.
     */
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    /**
     * Volatile and replaced by a new map on every request, so the test thread sees a whole form,
     * never one still being filled.
     */
    public volatile Map<String, String> lastForm = new HashMap<>();

    public LocalApiServer() throws IOException {
        // Port 0 lets the system pick a free port, read back below; a backlog of 0 uses the
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = decode(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                // Query fields are put after body fields, so a name present in both keeps the
                // query's value.
                form.putAll(decode(query));
            }
            lastForm = form;
            // A request with no method field looks up the text "null", so it gets an answer only
            // if one was set under that text.
            String[] answer = answers.get(String.valueOf(form.get("method")));
            int status = answer == null ? 404 : Integer.parseInt(answer[0]);
            byte[] body = (answer == null ? "" : answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
            // A length of -1 tells HttpServer there is no body; 0 would mean chunked, so an empty
            // body must use -1.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Every api call made after this goes to this server until close resets ShareUrls.
        ShareUrls.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void answer(String method, int status, String body) {
        // Calling again with the same method replaces the earlier answer, as DramaListTest does
        // between its cases.
        answers.put(method, new String[]{String.valueOf(status), body});
    }

    /**
     * name is looked up relative to this class's package unless it starts with a slash; a missing
     * resource gives a null stream, and read then throws a NullPointerException.
     */
    public static String resource(String name) throws IOException {
        try (InputStream in = LocalApiServer.class.getResourceAsStream(name)) {
            return new String(read(in), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until done holds, for at most thirty seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds with a 20 ms sleep make the thirty seconds. The loop ends early once done
        // holds, but it never throws when the time runs out, so callers assert afterwards.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs whatever the final poll left posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // The loop stops at end of stream, when read returns -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> decode(String s) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pairs with no '=' or an empty name, including the single empty pair
            // that splitting an empty body yields.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    @Override
    public void close() {
        server.stop(0);
        // Runs after stop, so no later request is aimed at this port.
        ShareUrls.reset();
    }
}
