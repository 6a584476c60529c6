/*
 * Runs a local HTTP server and a local HTTPS server on loopback and sends the process's network
 * traffic to them for the length of a test, then puts everything back in close(). The constructor
 * starts both servers from a PKCS12 keystore, swaps OkHttp's process-wide default SSL socket
 * factory for one that trusts that keystore, and installs a default ProxySelector that points
 * every URI at a LoopbackProxy built from the two server addresses. Both servers share one
 * handler, which records each request and its body and answers with the JSON of the first
 * registered fragment that matches. Tests add answers, run the app, then query requests; close()
 * must run so that later tests get the earlier selector and factory back.
 */
package com.drarevel.testing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import server.LoopbackProxy;

/**
 * A local server standing in for the app's servers. The app's hosts are fixed in its code (and its
 * http client upgrades every request to https), so for the test the JVM's proxy setting sends the
 * app's requests to a local proxy, which hands them to a local http/https server whose test
 * certificate the app's http client is made to trust. Nothing reaches the internet. Each answer is
 * chosen by the first URL fragment the request's host + path + query contains.
 */
public final class LocalServer implements AutoCloseable {
    /** A self-signed certificate for *.example and a few two-label example domains (test only). */
    private static final String KEYSTORE = "MIIEjgIBAzCCBDgGCSqGSIb3DQEHAaCCBCkEggQlMIIEITCCASgGCSqGSIb3DQEHAaCCARkEggEVMIIBETCCAQ0GCyqGSIb3DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBTT5+rwAZ/T+7sOlFVLipMW7unGGwICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEGalISsD4Qi492R4U1huoH4EUEsdZswXCdTr1/7mu8qKHDNIy1Vifm3gaO7cTrgBj4FWBPLRPraoRWlM2HJSz+G8lHrpBQHaRIBkqXLsF2I9GNKNVJqqYZ93fNUeDOQ3Nw5aMT4wGQYJKoZIhvcNAQkUMQweCgBsAG8AYwBhAGwwIQYJKoZIhvcNAQkVMRQEElRpbWUgMTc5NzI4NTY1OTYxOTCCAvEGCSqGSIb3DQEHBqCCAuIwggLeAgEAMIIC1wYJKoZIhvcNAQcBMGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBQAUQ2x0l3fTqL92Qo+Us4bITP3LgICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEJoMMEuVpFP+REMzjlZ4cLSAggJgAAl+bJVxI0WEzZqyCeMmSQ8YB0Qvoe/EvBIRBxyN4SfYZA+bfscpEvrvSMFDjW8B43/6n6ow8p6CvIzsPG7odHSqJjhEmHIH9rnPdX6fwkZmisVut9rWa6qrOo4wkWgYQalZZ2Oz+S4ZpjHcGHv/LPDZgzXh9r9Ds/VLrqOwpnIfdfnJ5rQxY3zoONQZdlwbSjq45kcLZzILz42rREI5g4iE8JK1Jr4bgJq3830vSsTFAp8D3XbKBz2YGF5cquhTC2droFX+6jzKjGNKmI3mmAjYa26mXuHNe+I/lli1z081rUnfHwSGTPK+U+73Cwt3+w70Ge2QpY5C6mHxCo7OdNkhfYSemAPbZLP6WkG0VGpaHYJkJZcPPfgqs0WXmR1wBILQ8mgQTgSDbcDSw1lh9Eu0mGA27IaN2kWQ/QEppvqVkroA1xugQCk5VzntTNfVYPQH3F8ltGWdLgwoRqC0JcRcFFRqkkyA4bmawa/OU4kwIexBC4vf6l/mt7qpHRg8uIvIVekKxBvBbqy2gfo7uIgSxbOCa4o0BiiTvvX1v8frrj8MUI/A7z4IrCZgnDzWajI3ucRZXjLT5KsIQs7m7aabduj8sFeCf254yWMO4H70kyVaEJ0xnq2h8NBIC+7Q8J/bLRuKiJtlf9tyybPxztgJrA+vr7Xk+8CHAt0Pc/H7BhgJyTWSxagbo0wKjwOZrc8m6af8h2k+ZS73E8ThI0evr8CtJc1p+o9gD5CZ1kn0jFaBIRHs0dbRrFuU1sgxbvdbRhjXWILbaqVHHITVzMhUcC5vjOXaHKczczHKM24wTTAxMA0GCWCGSAFlAwQCAQUABCC6U32L69r0YGRhnH7ww9hi17GWEv8lq9MzvhvQpORq2gQU9UekkCs9mbie46qzH/DXVlpLyDYCAicQ";

    /**
     * Maps each URL fragment to its JSON body. Insertion order is kept, so when two fragments both
     * occur in a URL the one added first answers. Reads and writes lock on the map, since server
     * threads read it while the test adds to it.
     */
    public final Map<String, String> answers = new LinkedHashMap<>();
    /** "METHOD host/path?query" of every request served. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the request bodies decoded as UTF-8, added right after each entry of requests; an
     * empty string when a request had no body.
     */
    public final List<String> bodies = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    private final HttpsServer https;
    private final LoopbackProxy proxy;
    /**
     * Captured when the field initializer runs, before the constructor installs its own selector,
     * so close() restores whatever selector was in place before.
     */
    private final ProxySelector previousSelector = ProxySelector.getDefault();
    /**
     * The OkHttp default factory from before the swap, which close() puts back.
     */
    private final Object previousSslFactory;

    public LocalServer() throws Exception {
        HttpHandler handler = this::handle;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Port 0 lets the system pick a free port; the proxy later reads the actual port through
        // getAddress().
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", handler);
        http.start();

        char[] pass = "testpass".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // The keystore string is Base64 of a PKCS12 file, opened with the same password used for
        // its key.
        ks.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEYSTORE)), pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        // Server side: key managers from the keystore, with default trust and randomness.
        serverContext.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        https.createContext("/", handler);
        https.start();

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore is the client's trust store, so the server's self-signed certificate
        // passes the app client's checks.
        tmf.init(ks);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        previousSslFactory = setOkHttpSslFactory(clientContext.getSocketFactory());

        // Built only after both servers have started, because it needs their bound addresses.
        proxy = new LoopbackProxy(http.getAddress(), https.getAddress());
        final InetSocketAddress proxyAddress = proxy.address();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, https included, is sent through the proxy as HTTP, so no connection
                // the app opens goes elsewhere.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxyAddress));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /** Answers requests whose URL contains the fragment with the JSON (first match wins). */
    public LocalServer answer(String urlFragment, String json) {
        // Returns this so calls can be chained. A fragment added again replaces its JSON but keeps
        // its first position in the order.
        synchronized (answers) {
            answers.put(urlFragment, json);
        }
        return this;
    }

    public boolean requested(String urlFragment) {
        // A null result means no recorded request contains the fragment.
        return request(urlFragment) != null;
    }

    /** The first request whose URL contains the fragment, or null. */
    public String request(String urlFragment) {
        // Iterating a synchronized list needs its lock held; otherwise a request added by a server
        // thread during the loop could throw ConcurrentModificationException.
        synchronized (requests) {
            for (String r : requests) {
                if (r.contains(urlFragment)) {
                    return r;
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestURI().toString();
        if (!target.startsWith("http")) {
            target = exchange.getRequestHeaders().getFirst("Host") + target;
        } else {
            target = target.substring(target.indexOf("://") + 3);
        }
        requests.add(exchange.getRequestMethod() + " " + target);
        bodies.add(read(exchange.getRequestBody()));
        String body = null;
        synchronized (answers) {
            for (Map.Entry<String, String> e : answers.entrySet()) {
                if (target.contains(e.getKey())) {
                    body = e.getValue();
                    break;
                }
            }
        }
        // No matching fragment gives 404 with an empty body. A match gives 200, even when its JSON
        // is the empty string.
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        // A length of -1 tells the server that no body follows, so an empty answer never opens the
        // body stream.
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
        // Closing the exchange ends it even when no body stream was opened.
        exchange.close();
    }

    /** OkHttp 2 keeps one process-wide default SSL socket factory; the test's trusts the local certificate. */
    private static Object setOkHttpSslFactory(SSLSocketFactory factory) throws Exception {
        // Uses reflection on OkHttp's private static field; if the field has another name, this
        // throws NoSuchFieldException.
        Field f = com.squareup.okhttp.OkHttpClient.class.getDeclaredField("defaultSslSocketFactory");
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, factory);
        return old;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads 4096 bytes at a time until read returns -1 at the end of the body.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Override
    public void close() throws Exception {
        // Restores in reverse order of setup: the selector and the SSL factory first, so nothing
        // new is routed to the proxy, then the proxy and both servers, stopped with no grace
        // period.
        ProxySelector.setDefault(previousSelector);
        Field f = com.squareup.okhttp.OkHttpClient.class.getDeclaredField("defaultSslSocketFactory");
        f.setAccessible(true);
        f.set(null, previousSslFactory);
        proxy.close();
        http.stop(0);
        https.stop(0);
    }
}
