/*
 * Implementations get a non-null TrafficContext and return false when this step did not handle it.
 */
package com.meituan.metrics.traffic.mtlive;

import androidx.annotation.NonNull;

/**
 * One step of the live-traffic check chain: true when it handled (reported) the context.
 */
public interface TrafficHandler {

    boolean handle(@NonNull TrafficContext trafficContext);
}
