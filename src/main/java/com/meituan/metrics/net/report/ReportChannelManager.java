/*
 * Holds the report channel name in a volatile field with a default value; setChannel ignores null,
 * so the channel is never null.
 */
package com.meituan.metrics.net.report;

/**
 * The Babel channel metrics reports go to.
 */
public class ReportChannelManager {
    public static final ReportChannelManager INSTANCE = new ReportChannelManager();
    public volatile String channel = "fe_perf_report";

    public static ReportChannelManager getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        if (channel != null) {
            this.channel = channel;
        }
    }
}
