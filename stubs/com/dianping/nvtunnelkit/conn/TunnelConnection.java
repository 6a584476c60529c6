// Stand-in for the Dianping tunnel kit (com.dianping.nvtunnelkit), which no registry serves: the transport layer of the maker's tunnels (QUIC is a native engine), so a plain stand-in with its helpers.
// TunnelConnection: the description of a tunnel connection (address, mode, socket); Builder makes a copy with changes.
package com.dianping.nvtunnelkit.conn;

import com.dianping.nvtunnelkit.kit.TunnelSocket;

import java.net.SocketAddress;

public class TunnelConnection {
    public enum Mode {
        NON_BLOCKING, BLOCKING
    }

    private final SocketAddress address;
    private final Mode mode;
    private final TunnelSocket socket;

    TunnelConnection(Builder b) {
        this.address = b.address;
        this.mode = b.mode;
        this.socket = b.socket;
    }

    public SocketAddress getAddress() {
        return address;
    }

    public Mode getMode() {
        return mode;
    }

    public TunnelSocket getSocket() {
        return socket;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        SocketAddress address;
        Mode mode = Mode.NON_BLOCKING;
        TunnelSocket socket;

        public Builder() {
        }

        Builder(TunnelConnection c) {
            address = c.address;
            mode = c.mode;
            socket = c.socket;
        }

        public Builder setAddress(SocketAddress address) {
            this.address = address;
            return this;
        }

        public Builder setMode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setSocket(TunnelSocket socket) {
            this.socket = socket;
            return this;
        }

        public TunnelConnection build() {
            return new TunnelConnection(this);
        }
    }
}
