// Stand-in for the Dianping tunnel kit (com.dianping.nvtunnelkit), which no registry serves: the transport layer of the maker's tunnels (QUIC is a native engine), so a plain stand-in with its helpers.
// utils.c_2: NetworkUtils as another shrunk build names it: b() is the connection type (0 none).
package com.dianping.nvtunnelkit.utils;

public final class c_2 {
    private c_2() {
    }

    public static int b() {
        return NetworkUtils.getNetworkType();
    }
}
