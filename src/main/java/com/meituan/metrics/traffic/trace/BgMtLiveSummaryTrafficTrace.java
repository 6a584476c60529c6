package com.meituan.metrics.traffic.trace;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.helpers.AppStateMonitor;
import com.meituan.android.common.metricx.helpers.ApplicationContextHelper;
import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficManager;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.TrafficTrace;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.common.utils.ProcessUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sums mobile-network traffic from "mtlive" records per TrafficRecordKey and saves the totals to a
 * storage channel named after the current process.
 */
public class BgMtLiveSummaryTrafficTrace extends TrafficTrace {

    public final ConcurrentHashMap<TrafficRecord.TrafficRecordKey, Long> trafficMap = new ConcurrentHashMap<>();
    public CIPStorageCenter storage;

    public BgMtLiveSummaryTrafficTrace() {
        super("bgMtLiveSummary");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Records are only delivered while the trace is registered with TrafficManager, so
        // enabling and disabling also adds and removes the registration.
        if (enabled) {
            TrafficManager.getInstance().addTrace(this);
        } else {
            TrafficManager.getInstance().removeTrace(this);
        }
        MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"BgMtLiveSummaryTrafficTrace: enable: " + enabled});
    }

    @Override
    public void addRecord(TrafficRecord trafficRecord, int event) {
        if(!isEnabled()){
            return;
        }
        // Records without a background record key are dropped, because that key is the map key.
        if (trafficRecord == null || trafficRecord.getTrafficBgRecord() == null) {
            return;
        }
        if (TextUtils.equals("mtlive", trafficRecord.getDetail().type)) {
            Context context = Metrics.getInstance().getContext();
            // Only traffic on a non-Wi-Fi network is counted.
            if (!NetWorkUtils.isWifi(context)) {
                TrafficRecord.TrafficRecordKey trafficBgRecord = trafficRecord.getTrafficBgRecord();
                String page = AppStateMonitor.getInstance().getCurrentPageName();
                // The current page is filled in only when the record has none, and it is set
                // before the key is looked up, so lookup uses the updated key.
                if (TextUtils.isEmpty(trafficBgRecord.pageName) && !TextUtils.isEmpty(page)) {
                    trafficBgRecord.pageName = page;
                }
                // Example: txBytes 300 and rxBytes 700 add 1000 to the total for this key.
                long recordBytes = trafficBgRecord.txBytes + trafficBgRecord.rxBytes;
                // An existing key gets this record's bytes added to its total; a new key starts at
                // them.
                if (this.trafficMap.containsKey(trafficBgRecord)) {
                    Long todayTrafficMap = this.trafficMap.get(trafficBgRecord);
                    if (todayTrafficMap != null) {
                        this.trafficMap.put(trafficBgRecord, todayTrafficMap + recordBytes);
                    }
                } else {
                    this.trafficMap.put(trafficBgRecord, recordBytes);
                }
                MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"BgMtLiveSummaryTrafficTrace: " + trafficBgRecord.toString()});
            }
        }
    }

    @Override
    public void clearData() {
        this.trafficMap.clear();
        CIPStorageCenter cIPStorageCenter = this.storage;
        // Storage exists only after saveData has run once.
        if (cIPStorageCenter != null) {
            cIPStorageCenter.removeChannelObject();
        }
        MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"BgMtLiveSummaryTrafficTrace:  删除数据"});
    }

    @Override
    public void saveData() {
        Context context = ApplicationContextHelper.getInstance().getContext();
        // The channel is per process, so each process writes its own copy.
        String REPORT_CHANNEL = "bg_traffic_channel_" + ProcessUtils.getCurrentProcessName(context);
        this.storage = CIPStorageCenter.instance(context, REPORT_CHANNEL, 2);
        long totalBytes = 0;
        JSONArray jSONArray = new JSONArray();
        for (Map.Entry<TrafficRecord.TrafficRecordKey, Long> entry : this.trafficMap.entrySet()) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("business", entry.getKey().business);
                jSONObject.put("channel", entry.getKey().channel);
                jSONObject.put("page_name", entry.getKey().pageName);
                jSONObject.put("url", entry.getKey().url);
                jSONObject.put("bg_mobile", entry.getValue());
                jSONObject.put("custom_map", new JSONObject(entry.getKey().customMap));
                jSONArray.put(jSONObject);
                // Entries that throw JSONException are left out of both the array and the logged
                // total.
                totalBytes += entry.getValue();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each save overwrites the stored value with a snapshot of all accumulated totals.
        this.storage.setString("mt_live_bg_traffic", jSONArray.toString());
        MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"BgMtLiveSummaryTrafficTrace: channel: " + REPORT_CHANNEL + "总流量: " + totalBytes});
        MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"BgMtLiveSummaryTrafficTrace: 保存的数据: " + jSONArray.toString()});
    }
}
