package com.meituan.metrics.traffic.trace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficBgSysManager;

public class DetailBgTrafficTraceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without extras is dropped even when its action is valid.
        if (intent == null || intent.getAction() == null || intent.getExtras() == null)
            return;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String type = intent.getExtras().getString("type");
        // Only the "bgTraffic" action does anything, and unknown types are ignored. Each disable
        // variant switches tracing off first, then flushes or calls onBackground.
        if ("bgTraffic".equals(action) && "enableTrace".equals(type)) {
            TrafficBgSysManager.getInstance().setAllSummariesForeground(true);
        } else if ("bgTraffic".equals(action) && "disableTrace".equals(type)) {
            TrafficBgSysManager.getInstance().setAllSummariesForeground(false);
        } else if ("bgTraffic".equals(action) && "disableSaveTrace".equals(type)) {
            TrafficBgSysManager.getInstance().setAllSummariesForeground(false);
            TrafficBgSysManager.getInstance().flushSummaries();
        } else if ("bgTraffic".equals(action) && "disableCleanResetTrace".equals(type)) {
            TrafficBgSysManager.getInstance().setAllSummariesForeground(false);
            TrafficBgSysManager.getInstance().onBackground();
        }
    }
}
