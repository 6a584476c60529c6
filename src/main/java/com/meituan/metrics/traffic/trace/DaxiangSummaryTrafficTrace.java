package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;

public class DaxiangSummaryTrafficTrace extends FilteredTrafficTrace {
    public DaxiangSummaryTrafficTrace() {
        super("daxiangSummary");
    }

    @Override
    public void addRecord(TrafficRecord trafficRecord, int event) {
        // Only records whose detail type is "IMSocket" reach the parent filter. Records with no
        // detail are dropped.
        if (trafficRecord.getDetail() != null && TextUtils.equals("IMSocket", trafficRecord.getDetail().type)) {
            super.addRecord(trafficRecord, event);
        }
    }
}
