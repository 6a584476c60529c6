package com.dianping.nvnetwork.shark.monitor.tcp;

/**
 * tcp ping 结果
 */
@SuppressWarnings("unused")
public class TcpPingResult {
    /**
     * Defaults describe an unreachable result with no error, returned as-is for an empty host.
     * Cost is set only when reachable.
     */
    public boolean reachable = false;
    public String error = null;
    public long costTimeMillis = 0;

    public void setReachable(final boolean reachable) {
        this.reachable = reachable;
    }

    public String getError() {
        return error;
    }

    public boolean isReachable() {
        return reachable;
    }

    @Override
    public String toString() {
        return "TcpPingResult{" +
                "isReachable=" + reachable +
                ", error='" + error + '\'' +
                ", costTime=" + costTimeMillis +
                '}';
    }

    public void setError(final String error) {
        this.error = error;
    }

    public long getCostTimeMillis() {
        return costTimeMillis;
    }

    public void setCostTimeMillis(final long costTimeMillis) {
        this.costTimeMillis = costTimeMillis;
    }
}
