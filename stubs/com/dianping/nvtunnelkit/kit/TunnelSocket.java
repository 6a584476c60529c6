// Stand-in for the Dianping tunnel kit (com.dianping.nvtunnelkit), which no registry serves: the transport layer of the maker's tunnels (QUIC is a native engine), so a plain stand-in with its helpers.
// TunnelSocket: a socket a tunnel connection runs over.
package com.dianping.nvtunnelkit.kit;

import java.io.IOException;
import java.net.SocketAddress;

public interface TunnelSocket {
    void connect(SocketAddress address, int timeoutMs) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
