// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// TunnelConnection: a long-lived connection to a Shark server address. Without a server, connect() reports failure.
package com.dianping.nvnetwork.tunnel2;

import android.os.Handler;
import android.os.Looper;

import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;

import java.io.IOException;
import java.net.SocketAddress;

public class TunnelConnection {
    public static final int CONNECT_FAILED = -1;

    public interface ConnectCallback<T extends TunnelConnection> {
        void onConnectSuccess(T tunnel, int code);

        void onConnectFailed(T tunnel, int code, Object error);
    }

    private final SocketAddress address;
    private volatile boolean closed;
    private volatile boolean active;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TunnelConnection(SocketAddress address) {
        this.address = address;
    }

    public SocketAddress getAddress() {
        return address;
    }

    /** A score of the connection's speed; higher is better. */
    public int getScore() {
        return 0;
    }

    public String getInfo() {
        return "tunnel{" + address + (active ? ", active" : "") + (closed ? ", closed" : "") + "}";
    }

    public boolean isSecure() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends TunnelConnection> void connect(int timeoutMs, final ConnectCallback<T> callback) {
        final T self = (T) this;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConnectFailed(self, CONNECT_FAILED, new IOException("no Shark server at " + address));
                }
            }
        }, 0);
    }

    public void activate() {
        active = true;
    }

    public boolean shouldPing(long intervalMs) throws IOException {
        if (closed) {
            throw new IOException("tunnel closed");
        }
        return active;
    }

    public void ping() throws IOException {
        send(new SecureProtocolData());
    }

    public void send(SecureProtocolData data) throws IOException {
        throw new IOException("tunnel not connected");
    }

    public void close() {
        if (!closed) {
            closed = true;
            active = false;
            onClosed();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void onClosed() {
    }

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
