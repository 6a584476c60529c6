/*
 * All three entry points do the same thing: count one request with zero bytes for the connection's
 * host and hand back the same connection, opening nothing.
 */
package com.meituan.metrics.traffic.hurl;

import com.meituan.metrics.traffic.reflection.TrafficCounter;

import java.net.URLConnection;

/**
 * Traffic accounting for HttpURLConnection users: each wrapped connection is counted as one
 * request to its host (its bytes are not measured). The connection itself is returned.
 */
public final class TrafficConnectionFactory {

    private TrafficConnectionFactory() {
    }

    public static URLConnection wrapConnection(URLConnection connection) {
        // A null connection or URL is returned without counting; calling twice on one connection
        // counts it twice.
        if (connection != null && connection.getURL() != null) {
            TrafficCounter.record(connection.getURL().getHost(), 0, 0);
        }
        return connection;
    }

    public static URLConnection wrap(URLConnection connection) {
        return wrapConnection(connection);
    }

    public static URLConnection openStream(URLConnection connection) {
        return wrapConnection(connection);
    }
}
