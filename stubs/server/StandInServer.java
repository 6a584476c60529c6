/*
 * Stand-in for the app's servers (the movie, cinema, show, user-centre, ad, config and open-api
 * hosts, which can't be had). It answers every request from one data file, catalogue.json beside
 * it, computed from the request: nothing is a fixed body kept per address.
 *
 * The app reaches it through settings only: the JVM's proxy settings send its calls to the
 * stand-in's proxy port, which hands plain http to its http server and tunnels CONNECT to its
 * https server; the trust store setting makes the client trust the stand-in's certificate for the
 * .example hosts (standin.p12 beside this file, made with the JDK's keytool).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements AutoCloseable {
    private static final String PASSWORD = "standin";

    /** "METHOD host/path?query" of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Catalogue catalogue;
    private final List<Routes> routes;
    private final HttpServer http;
    private final HttpsServer https;
    private final LoopbackProxy proxy;
    private final File trustStore;

    private StandInServer(Catalogue catalogue) throws Exception {
        this.catalogue = catalogue;
        routes = Arrays.asList(new PlainRoutes(), new MovieRoutes(catalogue), new CinemaRoutes(catalogue),
                new ShowRoutes(catalogue), new UserRoutes(catalogue), new OpenApiRoutes(catalogue));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.start();

        trustStore = File.createTempFile("standin", ".p12");
        trustStore.deleteOnExit();
        try (InputStream in = StandInServer.class.getResourceAsStream("standin.p12");
             OutputStream out = new FileOutputStream(trustStore)) {
            out.write(Call.read(in));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = StandInServer.class.getResourceAsStream("standin.p12")) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        https.start();

        proxy = new LoopbackProxy(http.getAddress(), https.getAddress());
    }

    /** Starts the stand-in on free loopback ports, on the data file catalogue.json. */
    public static StandInServer start() throws Exception {
        return new StandInServer(Catalogue.load());
    }

    /** Points this JVM's proxy and trust store settings at the stand-in. */
    public StandInServer useSettings() {
        String port = String.valueOf(proxy.address().getPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start();
        System.out.println("stand-in servers: proxy on 127.0.0.1:" + server.proxy.address().getPort()
                + ", trust store " + server.trustStore.getPath() + " (password " + PASSWORD + ")");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        requests.add(call.toString());
        Answer answer = null;
        try {
            for (Routes r : routes) {
                answer = r.answer(call);
                if (answer != null) {
                    break;
                }
            }
        } catch (RuntimeException e) {
            answer = Answer.error(500, "the stand-in failed: " + e);
        }
        if (answer == null) {
            answer = Answer.error(404, "no such address: " + call.path);
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
        exchange.close();
    }

    @Override
    public void close() throws IOException {
        proxy.close();
        http.stop(0);
        https.stop(0);
    }
}
