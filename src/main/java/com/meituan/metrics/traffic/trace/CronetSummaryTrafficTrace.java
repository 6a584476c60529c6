package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;

public class CronetSummaryTrafficTrace extends FilteredTrafficTrace {
    public CronetSummaryTrafficTrace() {
        super("cronetSummary");
    }

    @Override
    public void addRecord(TrafficRecord trafficRecord, int event) {
        // Only records whose detail type is "cronetMetrics" reach the parent filter. Records with
        // no detail are dropped.
        if (trafficRecord.getDetail() != null && TextUtils.equals("cronetMetrics", trafficRecord.getDetail().type)) {
            super.addRecord(trafficRecord, event);
        }
    }
}
