package com.meituan.metrics.traffic.mtlive;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.android.common.kitefly.DebugFlags;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.util.TrafficSnapshot;

import java.util.List;

/**
 * 用于上报长时间直播的电量异常
 */
public class DurationTrafficHandler extends AbstractTrafficHandler {

    public long minDuration;
    public long minBytes;

    public DurationTrafficHandler(long minDuration, long minBytes) {
        this.minDuration = minDuration;
        this.minBytes = minBytes;
    }

    @Override
    public boolean matches(@NonNull TrafficContext trafficContext) {
        TrafficRecord recordTmp = trafficContext.getRecord();
        TrafficSnapshot statsTmp = trafficContext.getStats();
        TrafficRecord.TrafficRecordItem localTmp = trafficContext.getItem();
        List<TrafficRecord.TrafficRecordItem> localStats = trafficContext.getItems();
        Context context = Metrics.getInstance().getContext();
        // All inputs must be present, including item, although only the item list is used below.
        if (recordTmp != null && localTmp != null && localStats != null && statsTmp != null && context != null) {
            long durationTmp = 0L;
            long trafficBytes = 0L;
            // Sums run over every recorded stream and skip null entries. Example: durations 60000
            // and 30000 ms give 90000. Mobile bytes of 5 MB and 3 MB give 8 MB.
            for (TrafficRecord.TrafficRecordItem item : localStats) {
                if (item != null) {
                    durationTmp += item.duration;
                    trafficBytes += item.mobileBackgroundTotal + item.mobileSumTotal;
                }
            }
            // Both thresholds are inclusive.
            if (durationTmp >= minDuration && trafficBytes >= minBytes) {
                if (trafficContext.output != null) {
                    trafficContext.output.reason = "DURATION_NETSTAT";
                    // value holds the configured minimum, not the measured total duration.
                    trafficContext.output.value = minDuration;
                    trafficContext.output.total = trafficBytes;
                }
                return true;
            }
        } else {
            if (DebugFlags.debug) {
                Log.d("BG_NETSTAT", "handleReuqestInner is null");
            }
        }
        return false;
    }
}
