// Stand-in for the Meituan MQuic SDK (com.sankuai.meituan.mquic), a native QUIC engine that no registry serves; the first commit holds only MQuicManager and MQuicAsyncClientV2.
// InputHelper: the QUIC socket of a tunnel. Without the native engine it cannot connect: connect, read and write fail with an IOException; global engine events are only logged.
package com.sankuai.meituan.mquic;

import com.dianping.nvtunnelkit.kit.TunnelSocket;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.HashMap;

public class InputHelper implements TunnelSocket {

    public static void processGlobalEvent(int event, int length, byte[] data, int tid, HashMap<String, String> params) {
        android.util.Log.d("MQuic", "global event " + event + " (" + length + " bytes) on " + tid + ": " + params);
    }

    @Override
    public void connect(SocketAddress address, int timeoutMs) throws IOException {
        throw new IOException("QUIC engine not available");
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        throw new IOException("not connected");
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        throw new IOException("not connected");
    }

    @Override
    public void close() {
    }
}
