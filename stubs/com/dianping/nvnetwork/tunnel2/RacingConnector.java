// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// RacingConnector: connects tunnels to the configured addresses and reports the first targetCount that succeed (or the failure).
package com.dianping.nvnetwork.tunnel2;

import com.dianping.nvnetwork.tunnel.TunnelConfigManager;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RacingConnector<T extends TunnelConnection> implements TunnelConnection.ConnectCallback<T> {
    public interface Listener<T> {
        void onSuccess(T tunnel, int code);

        void onFailed(Object error);

        /** The race is over after enough tunnels connected (code: the last one's). */
        void onComplete(int code);
    }

    protected final TunnelConfigManager.TunnelConfig config;
    protected Listener<T> listener;
    protected long startTime;
    protected int targetCount = 1;
    private final AtomicInteger startedCount = new AtomicInteger();
    private final AtomicInteger connectedCount = new AtomicInteger();
    private final AtomicInteger failedCount = new AtomicInteger();
    private final List<T> connecting = new ArrayList<>();
    private volatile boolean started;
    private volatile boolean finished;

    public RacingConnector(TunnelConfigManager.TunnelConfig config) {
        this.config = config;
        if (config != null && config.racingCount > 0) {
            this.targetCount = config.racingCount;
        }
    }

    public abstract int getConnectTimeout();

    public abstract T createTunnel(SocketAddress address);

    /** Connects a tunnel to the first address (or fails at once when there is none). */
    public synchronized void connect(Listener<T> callback) {
        if (finished) {
            return;
        }
        this.listener = callback;
        this.startTime = System.currentTimeMillis();
        setStarted(true);
        if (config == null || config.addresses.isEmpty()) {
            finish();
            if (callback != null) {
                callback.onFailed(new IOException("no tunnel address"));
            }
            return;
        }
        T tunnel = createTunnel(config.addresses.get(0));
        startedCount.incrementAndGet();
        addConnecting(tunnel);
        tunnel.connect(getConnectTimeout(), this);
    }

    @Override
    public synchronized void onConnectSuccess(T tunnel, int code) {
        connecting.remove(tunnel);
        int n = connectedCount.incrementAndGet();
        if (n <= targetCount && listener != null) {
            listener.onSuccess(tunnel, code);
        }
        if (n >= targetCount) {
            finish();
            if (listener != null) {
                listener.onComplete(code);
            }
        }
    }

    @Override
    public synchronized void onConnectFailed(T tunnel, int code, Object error) {
        connecting.remove(tunnel);
        int failed = failedCount.incrementAndGet();
        if (!finished && connectedCount.get() == 0 && failed >= startedCount.get() && connecting.isEmpty()) {
            finish();
            if (listener != null) {
                listener.onFailed(error);
            }
        }
    }

    protected synchronized void addConnecting(T tunnel) {
        connecting.add(tunnel);
    }

    public AtomicInteger getStartedCount() {
        return startedCount;
    }

    public int getConnectedCount() {
        return connectedCount.get();
    }

    public synchronized int getPendingCount() {
        return connecting.size();
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    protected void finish() {
        finished = true;
    }
}
