package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.helpers.ApplicationContextHelper;
import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficManager;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.TrafficTrace;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.common.utils.ProcessUtils;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accumulates traffic per URL for records reported with code 1000 and saves the map as JSON to a
 * per-process storage channel.
 */
public class BgUrlDetailTrafficTrace extends TrafficTrace {

    public ConcurrentHashMap<String, UrlTrafficRecord> uriMap = new ConcurrentHashMap<>();
    public Gson gson = new Gson();
    public CIPStorageCenter storage;

    public BgUrlDetailTrafficTrace() {
        super("bgURIDetailSummary");
    }

    @Override
    public void addRecord(TrafficRecord trafficRecord, int event) {
        if(!isEnabled()){
            return;
        }
        // Records with any other code are ignored.
        if (event == TrafficManager.EVENT_REQUEST_FINISHED) {
            if (!TextUtils.isEmpty(trafficRecord.getUrl())) {
                try {
                    URI uri = new URI(trafficRecord.getUrl());
                    addUrlRecord(uri.getScheme() + "://" + uri.getHost() + uri.getPath(), trafficRecord);
                    return;
                } catch (Throwable th) {
                    MetricxLogger.getInstance().logError(getName(), th);
                    return;
                }
            }
            // This runs only when the record has no URL.
            String key = trafficRecord.getKey();
            if (!TextUtils.isEmpty(key)) {
                addUrlRecord(key, trafficRecord);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    public void addUrlRecord(String urlKey, TrafficRecord trafficRecord) {
        if (!isEnabled()) {
            return;
        }
        boolean isWifi = NetWorkUtils.isWifi(Metrics.getInstance().getContext());
        if (this.uriMap.containsKey(urlKey)) {
            UrlTrafficRecord urlTrafficRecord = this.uriMap.get(urlKey);
            // An entry's summary type is fixed by its first record. Later records for the same key
            // are added to that type.
            if (urlTrafficRecord instanceof WebviewTrafficSummary) {
                ((WebviewTrafficSummary) urlTrafficRecord).addTraffic(trafficRecord.rxBytes, trafficRecord.txBytes, isWifi, trafficRecord.getMTWebviewReferer(), Boolean.valueOf(true));
            } else {
                urlTrafficRecord.addTraffic(trafficRecord.rxBytes, trafficRecord.txBytes, isWifi, true);
            }
        } else {
            UrlTrafficRecord trafficSummary = null;
            // A webview summary, which also tracks the referer, is used only when the detail type
            // is "mtWebview".
            if (!(trafficRecord.getDetail() == null || !TextUtils.equals(trafficRecord.getDetail().type, "mtWebview"))) {
                trafficSummary = new WebviewTrafficSummary(trafficRecord.rxBytes, trafficRecord.txBytes, isWifi, trafficRecord.getMTWebviewReferer(), true);
            }
            if (trafficSummary == null) {
                trafficSummary = new UrlTrafficRecord(trafficRecord.rxBytes, trafficRecord.txBytes, isWifi, true);
            }
            this.uriMap.put(urlKey, trafficSummary);
        }
        MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"BgURLDetailTrafficTrace: " + trafficRecord.toString()});
    }

    @Override
    public void clearData() {
        MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"BgURLDetailTrafficTrace: 删除数据"});
        this.uriMap.clear();
        CIPStorageCenter cIPStorageCenter = this.storage;
        if (cIPStorageCenter != null) {
            cIPStorageCenter.removeChannelObject();
        }
    }

    @Override
    public void saveData() {
        String processname = ProcessUtils.getCurrentProcessName(ApplicationContextHelper.getInstance().getContext());
        String REPORT_CHANNEL = "bg_traffic_channel_" + processname;
        // The channel name is the same as in BgMtLiveSummaryTrafficTrace. The two traces keep
        // their data apart by storage key.
        this.storage = CIPStorageCenter.instance(ApplicationContextHelper.getInstance().getContext(), REPORT_CHANNEL, 2);
        // The whole map is serialized on each save, replacing the previous value.
        String json = this.gson.toJson(this.uriMap);
        this.storage.setString("url_bg_traffic", json);
        MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"BgURLDetailTrafficTrace: " + json});
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            TrafficManager.getInstance().addTrace(this);
        } else {
            TrafficManager.getInstance().removeTrace(this);
        }
        MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"BgURLDetailTrafficTrace: enable: " + enabled});
    }
}
