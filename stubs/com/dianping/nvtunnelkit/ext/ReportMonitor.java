// Stand-in for the Dianping tunnel kit (com.dianping.nvtunnelkit), which no registry serves: the transport layer of the maker's tunnels (QUIC is a native engine), so a plain stand-in with its helpers.
// ReportMonitor: the kit's request monitor; reports go to the monitor installed through nvlinker, if any.
package com.dianping.nvtunnelkit.ext;

import dianping.com.nvlinker.Monitor2;
import dianping.com.nvlinker.stub.IMonitor;

public final class ReportMonitor {
    private static final ReportMonitor INSTANCE = new ReportMonitor();

    public static ReportMonitor getInstance() {
        return INSTANCE;
    }

    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extend, int sampleRate) {
        IMonitor m = Monitor2.getMonitor();
        if (m != null) {
            m.pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extend, sampleRate);
        }
    }
}
