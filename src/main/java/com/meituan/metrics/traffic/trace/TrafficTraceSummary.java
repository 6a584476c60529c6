package com.meituan.metrics.traffic.trace;

/**
 * Something that receives the summarised traffic of the traces.
 */
public interface TrafficTraceSummary {
}
