package com.drarevel.testing;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A local HTTP server standing in for the app's servers. The app's hosts are fixed in its code, so
 * the JVM's proxy setting sends its plain-http requests here (nothing reaches the internet); each
 * answer is chosen by the first path fragment the request URL contains.
 */
public final class LocalServer implements AutoCloseable {
    public final HttpServer server;
    public final Map<String, String> answers = new LinkedHashMap<>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Every URL the app asked the network for, https ones included (those are not answered). */
    public final List<String> selected = Collections.synchronizedList(new ArrayList<>());
    public final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    private final ProxySelector previous = ProxySelector.getDefault();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String url = exchange.getRequestURI().toString();
            requests.add(exchange.getRequestMethod() + " " + url);
            bodies.add(read(exchange.getRequestBody()));
            String body = null;
            synchronized (answers) {
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (url.contains(e.getKey())) {
                        body = e.getValue();
                        break;
                    }
                }
            }
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
        final InetSocketAddress local = server.getAddress();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                selected.add(uri.toString());
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, local));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /** Answers requests whose URL contains the fragment with the JSON (first match wins). */
    public LocalServer answer(String urlFragment, String json) {
        synchronized (answers) {
            answers.put(urlFragment, json);
        }
        return this;
    }

    /** Answers with a test resource file (src/test/resources, path from the root). */
    public LocalServer answerFile(String urlFragment, String resource) throws IOException {
        InputStream in = LocalServer.class.getClassLoader().getResourceAsStream(resource);
        for (String dir : new String[]{"src/test/resources/", "../src/test/resources/"}) {
            if (in == null && new java.io.File(dir + resource).isFile()) {
                in = new java.io.FileInputStream(dir + resource);
            }
        }
        if (in == null) {
            throw new IOException("no test resource " + resource);
        }
        try {
            return answer(urlFragment, read(in));
        } finally {
            in.close();
        }
    }

    public boolean requested(String urlFragment) {
        synchronized (requests) {
            for (String r : requests) {
                if (r.contains(urlFragment)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Override
    public void close() {
        ProxySelector.setDefault(previous);
        server.stop(0);
    }
}
