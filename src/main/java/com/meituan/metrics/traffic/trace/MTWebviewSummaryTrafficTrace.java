package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.metrics.traffic.TrafficRecord;

import java.util.ArrayList;

public class MTWebviewSummaryTrafficTrace extends FilteredTrafficTrace {

    public MTWebviewSummaryTrafficTrace() {
        super("mtwebviewSummary");
        new Gson();
    }

    @Override
    public void filterRecord(TrafficRecord traffic, int event) {
        // Records with no detail, or whose source is not exactly "mtWebview", never reach the
        // parent filter.
        if (traffic.getDetail() == null || !TextUtils.equals("mtWebview", traffic.getDetail().source)) {
            return;
        }
        super.filterRecord(traffic, event);
    }

    public class MTWebviewTrafficUnit {
        public int count;
        public long total_size;
        public ArrayList<ResourceUnit> resources;
    }

    public class ResourceUnit {
        public boolean finished;
        public String url = "";
        public String referer = "";
        public long size;
        public int times;
    }
}
