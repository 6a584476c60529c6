// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A proxy on a loopback port for the stand-in's servers: CONNECT goes on as a tunnel to the https
 * server, a plain request goes to the http server.
 */
public final class LoopbackProxy implements AutoCloseable {
    private final ServerSocket socket;
    private final InetSocketAddress http;
    private final InetSocketAddress https;
    private volatile boolean closed;

    public LoopbackProxy(InetSocketAddress http, InetSocketAddress https) throws IOException {
        this.http = http;
        this.https = https;
        socket = new ServerSocket(0, 50, http.getAddress());
        Thread acceptor = new Thread(this::acceptLoop, "loopback-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public InetSocketAddress address() {
        return new InetSocketAddress(socket.getInetAddress(), socket.getLocalPort());
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "loopback-proxy-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int c, n = 0; n < 4 && (c = in.read()) != -1; ) {
                head.write(c);
                n = (c == '\r' || c == '\n') ? n + 1 : 0;
            }
            Socket server;
            if (head.toString("ISO-8859-1").startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                server = new Socket(https.getAddress(), https.getPort());
            } else {
                server = new Socket(http.getAddress(), http.getPort());
                server.getOutputStream().write(head.toByteArray());
            }
            pump(server.getInputStream(), client.getOutputStream(), server, client);
            pump(in, server.getOutputStream(), client, server);
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    private static void pump(InputStream from, OutputStream to, Socket a, Socket b) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                for (int n; (n = from.read(buf)) != -1; ) {
                    to.write(buf, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
                // the other side went away
            } finally {
                closeQuietly(a);
                closeQuietly(b);
            }
        }, "loopback-proxy-pump");
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public void close() throws IOException {
        closed = true;
        socket.close();
    }
}
