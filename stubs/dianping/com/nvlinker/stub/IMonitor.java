// Stand-in for the Dianping nvlinker (dianping.com.nvlinker), which no registry serves: a registry through which the network SDK finds the monitor, config (Luban) and context the app installed; nothing is installed unless the app sets it.
// stub.IMonitor: the request monitor (pv4 reports one request).
package dianping.com.nvlinker.stub;

public interface IMonitor {
    void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extend, int sampleRate);

    /** Reports one request without the extend field. */
    default void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, int sampleRate) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, null, sampleRate);
    }

    /** pv4 with the default sample rate (100). */
    default void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extend) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extend, 100);
    }
}
