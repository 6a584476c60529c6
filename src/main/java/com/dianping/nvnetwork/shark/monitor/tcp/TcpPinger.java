package com.dianping.nvnetwork.shark.monitor.tcp;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class TcpPinger {

    /**
     * Empty or null host returns unreachable with a null error. An out-of-range ipIndex uses the
     * first address. DNS or connect failure reports "IOException" with cost 0.
     */
    public TcpPingResult ping(@NonNull final TcpPingConfig config, final int ipIndex) {
        TcpPingResult tcpPingResult = new TcpPingResult();
        if (!TextUtils.isEmpty(config.getHost())) {
            try {
                InetAddress[] addresses = InetAddress.getAllByName(config.getHost());
                if (addresses == null || addresses.length <= 0) {
                    tcpPingResult.setReachable(false);
                    tcpPingResult.setError("IOException");
                    return tcpPingResult;
                }
                int index = ipIndex;
                if (ipIndex < 0 || ipIndex >= addresses.length) {
                    index = 0;
                }
                SocketAddress socketAddress = new InetSocketAddress(addresses[index], config.getPort());
                final long cost = connectAndMeasure(socketAddress, config.getTimeoutMillis());
                tcpPingResult.setCostTimeMillis(cost);
                tcpPingResult.setReachable(true);
            } catch (Exception e) {
                tcpPingResult.setReachable(false);
                tcpPingResult.setError("IOException");
            }
        }
        return tcpPingResult;
    }

    /**
     * Times only the connect; a timeout of 0 waits without limit. Any exception, including a
     * timeout, becomes a bare IOException, and the socket is closed either way.
     */
    public final long connectAndMeasure(@NonNull final SocketAddress address, @IntRange(from = 0) final int timeoutMillis) throws IOException {
        Socket pingSocket = new Socket();
        try {
            long start = System.currentTimeMillis();
            pingSocket.connect(address, timeoutMillis);
            long end = System.currentTimeMillis();
            return end - start;
        } catch (Exception e) {
            throw new IOException();
        } finally {
            pingSocket.close();
        }
    }
}
