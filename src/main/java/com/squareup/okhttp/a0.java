package com.squareup.okhttp;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Immutable triple of address, proxy and socket address. All three are required, and equals and
 * hashCode cover all of them.
 */
public final class a0 {
    public final Address a;
    public final Proxy b;
    public final InetSocketAddress c;

    public a0(Address address, Proxy proxy, InetSocketAddress inetSocketAddress) {
        if (address == null) {
            throw new NullPointerException("address == null");
        }
        if (proxy == null) {
            throw new NullPointerException("proxy == null");
        }
        if (inetSocketAddress == null) {
            throw new NullPointerException("inetSocketAddress == null");
        }
        this.a = address;
        this.b = proxy;
        this.c = inetSocketAddress;
    }

    public Address a() {
        return a;
    }

    public Proxy b() {
        return b;
    }

    public InetSocketAddress c() {
        return c;
    }

    /**
     * True only when the address field i is non-null and the proxy type is HTTP.
     */
    public boolean d() {
        return a.getSslSocketFactory() != null && b.type() == Proxy.Type.HTTP;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof a0) {
            a0 other = (a0) obj;
            return a.equals(other.a)
                    && b.equals(other.b)
                    && c.equals(other.c);
        }
        return false;
    }

    @Override public int hashCode() {
        // Standard 17/31 combination over the same three fields equals compares.
        int result = 17;
        result = 31 * result + a.hashCode();
        result = 31 * result + b.hashCode();
        result = 31 * result + c.hashCode();
        return result;
    }
}
