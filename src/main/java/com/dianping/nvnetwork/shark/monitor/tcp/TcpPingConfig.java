package com.dianping.nvnetwork.shark.monitor.tcp;

/**
 * TCP ping 配置
 */
public class TcpPingConfig {
    /**
     * Defaults are a 1 s timeout and port 80; host has none, and ping skips an empty one. Setters
     * return this for chaining.
     */
    public int timeoutMillis = 1000;
    public String host;
    public int port = 80;

    public TcpPingConfig setHost(final String host) {
        this.host = host;
        return this;
    }

    public TcpPingConfig setTimeoutMillis(final int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public TcpPingConfig setPort(final int port) {
        this.port = port;
        return this;
    }
}
