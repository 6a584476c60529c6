// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// NetworkQualityMonitor: rates the network from measured round trips (none are measured here: quality UNKNOWN, round trips -1).
package com.dianping.nvnetwork.shark.monitor;

public final class NetworkQualityMonitor {
    private static final NetworkQualityMonitor INSTANCE = new NetworkQualityMonitor();

    public static NetworkQualityMonitor getInstance() {
        return INSTANCE;
    }

    /** Network quality levels. */
    public enum NetworkQuality {
        UNKNOWN(0), POOR(1), MODERATE(2), GOOD(3), EXCELLENT(4);

        private final int value;

        NetworkQuality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public NetworkQuality getNetworkQuality() {
        return NetworkQuality.UNKNOWN;
    }

    /** Round-trip times in ms; -1 as none was measured. */
    public int getTcpRtt() {
        return -1;
    }

    public int getHttpRtt() {
        return -1;
    }

    public int getThroughputRtt() {
        return -1;
    }
}
