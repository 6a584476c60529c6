// Stand-in for the Dianping app monitor (com.dianping.monitor), which no registry serves: it reports request metrics to the maker's server, so here reports are dropped.
// f_2: the monitor service (MonitorService in other builds): pv3/pv4 report one request.
package com.dianping.monitor;

public interface f_2 {
    void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extend, int sampleRate);

    void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extend);

    void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, int sampleRate);
}
