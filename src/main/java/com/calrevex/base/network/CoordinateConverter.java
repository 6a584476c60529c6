/*
 * Dns implementation that hands every lookup to okhttp's system resolver, which throws
 * UnknownHostException when a name cannot be resolved.
 */
package com.calrevex.base.network;

import com.squareup.okhttp.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * The host name lookup of the app's http clients: the system's resolver.
 */
public class CoordinateConverter implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
