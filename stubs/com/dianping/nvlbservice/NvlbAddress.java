// Stand-in for the Dianping load-balancer client (com.dianping.nvlbservice), which no registry serves: it asks the maker's server for tunnel addresses, so here it knows none.
// NvlbAddress: one server address and its transport.
package com.dianping.nvlbservice;

import java.net.SocketAddress;

public class NvlbAddress {
    private final SocketAddress socketAddress;
    private final NvlbProtocol protocol;

    public NvlbAddress(SocketAddress socketAddress, NvlbProtocol protocol) {
        this.socketAddress = socketAddress;
        this.protocol = protocol;
    }

    public SocketAddress getSocketAddress() {
        return socketAddress;
    }

    public NvlbProtocol getProtocol() {
        return protocol;
    }
}
