package com.meituan.metrics.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.dianping.networklog.Logan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.helpers.AppStateMonitor;
import com.meituan.android.common.metricx.utils.AppBgChecker;
import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.meituan.metrics.net.report.ReportChannelManager;
import com.meituan.metrics.traffic.trace.BgMtLiveSummaryTrafficTrace;
import com.meituan.metrics.traffic.trace.BgUrlDetailTrafficTrace;
import com.meituan.metrics.traffic.trace.DetailBgTrafficTraceReceiver;
import com.meituan.metrics.traffic.trace.TrafficTraceSummary;
import com.meituan.metrics.traffic.trace.UrlTrafficRecord;
import com.meituan.metrics.util.ProcessInfo;
import com.meituan.metrics.util.TrafficSnapshot;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficBgSysManager implements AppStateMonitor.AppStateListener {

    public ConcurrentHashMap<String, TrafficTrace> getSummaries() {
        return summaries;
    }

    public final ConcurrentHashMap<String, TrafficTrace> summaries = new ConcurrentHashMap<>();

    //上一次全局总流量快照
    @VisibleForTesting
    public TrafficSnapshot lastSnapshot;
    //线上采样率随机值
    public static final double randomSample = Math.random();

    //总流量
    public long totalBgMobileBytes;

    //总流量上报的阈值
    public long totalBgTrafficLimit;

    //是否调用过tarceStarted
    public volatile boolean bgTrafficStarted;

    //是否已经触发过trace广播
    public volatile boolean traceEnabled;

    //进程
    public ProcessInfo processInfo;
    //cip存储
    public CIPStorageCenter storage;
    public Context context;
    //上下文:进程锁
    @VisibleForTesting
    public TrafficTracker trafficTracker;

    public Gson gson = new Gson();

    //url对应流量占比<url,<bytes>>
    public HashMap<String, Long> urlTrafficMap = new HashMap<>();
    //模块对应流量占比<record,<bytes>>
    public HashMap<TrafficRecord.TrafficRecordKey, Long> recordTrafficMap = new HashMap<>();

    /**
     * Volatile so the double-checked locking in getInstance() never publishes a half-built
     * instance to another thread.
     */
    public static volatile TrafficBgSysManager instance = null;

    public static TrafficBgSysManager getInstance() {
        if (instance == null) {
            synchronized (TrafficBgSysManager.class) {
                if (instance == null) {
                    instance = new TrafficBgSysManager();
                }
            }
        }
        return instance;
    }

    public void flushSummaries() {
        for (TrafficTrace summary : TrafficBgSysManager.getInstance().getSummaries().values()) {
            summary.saveData();
        }
    }

    /**
     * 发送保存事件和数据上报的广播。
     */
    public void sendSaveTraceBroadcast() {
        Logan.w("bg_traffic_logsendBroadcastSaveTraceAndReport()", 3);
        //停止采集
        Intent intent = new Intent();
        intent.putExtra("type", "disableSaveTrace");
        intent.setAction("bgTraffic");
        context.sendBroadcast(intent);

        BroadcastReceiver mOrderBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //上报流量数据
                reportTrafficTrace();
                Logan.w("bg_traffic_logsendOrderedBroadcast onReceive()", 3);

            }

        };
        // With a null scheduler, the result receiver runs on this context's main thread. So
        // reportTrafficTrace() runs there, not on the polling thread.
        context.sendOrderedBroadcast(intent, null, mOrderBroadcastReceiver, null, -1, null, null);
    }

    @Override
    public void onForeground() {
        MetricxLogger.getInstance().log("bg_traffic_log", "切到前台了" + bgTrafficStarted);
        // Nothing is broadcast unless start() got past the enable check, since context is only set
        // there.
        if (bgTrafficStarted) {
            sendTypeBroadcast("disableCleanResetTrace");
        }
    }

    /**
     * Entering background zeroes the accumulated total whenever a trace was enabled or the limit
     * was reached. Each background session then counts from a new baseline.
     */
    public void onBackground() {
        for (TrafficTrace summary : TrafficBgSysManager.getInstance().getSummaries().values()) {
            summary.clearData();
        }
        resetTrafficData();
    }

    /**
     * 重置流量数据
     */
    public final void resetTrafficData() {
        MetricxLogger.getInstance().log("bg_traffic_log", "数据重置: ", traceEnabled);
        Logan.w("bg_traffic_log数据重置" + traceEnabled, 3);
        // Without an enabled trace no baseline was taken, so there is nothing to reset unless a
        // total at or above the limit was reloaded from storage.
        // lastSnapshot = null makes the next background poll take a fresh baseline instead of a
        // delta.
        if (traceEnabled || totalBgMobileBytes >= totalBgTrafficLimit) {
            totalBgMobileBytes = 0;
            saveStoredTraffic(totalBgMobileBytes);
            traceEnabled = false;
            lastSnapshot = null;
        }
    }

    public final void sendTypeBroadcast(String type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setAction("bgTraffic");
        context.sendBroadcast(intent);
    }

    /**
     * Returns early when sampling or the remote switch says no. In that case context, storage and
     * the receiver stay unset.
     */
    public void start(@NonNull final Context context) {
        if (!isBgTrafficEnabled(context)) {
            return;
        }
        this.context = context;
        storage = CIPStorageCenter.instance(context, "metrics_bg_sys_traffic");
        totalBgTrafficLimit = getBgMobileTrafficLimit(context);

        // Registered before any "bgTraffic" broadcast is sent, so this process also receives its
        // own enable, disable and save messages.
        registerTraceReceiver();

        //注册流量收集启动停止的监听
        summaries.put("bgURIDetailSummary", new BgUrlDetailTrafficTrace());
        summaries.put("bgMtLiveSummary", new BgMtLiveSummaryTrafficTrace());

        if (AppBgChecker.isBackground(this.context)) {
            getInstance().setAllSummariesForeground(true);
        }
        AppStateMonitor.getInstance().register(this);
        //获取进程锁

        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    processInfo = ProcessInfo.a(TrafficBgSysManager.this.context);
                    trafficTracker = ProcessLockFactory.a(TrafficBgSysManager.this.context);
                    // Resumes from the persisted total, so a limit crossed across process restarts
                    // still triggers a report.
                    totalBgMobileBytes = getStoredTraffic();
                    Logan.w("bg_traffic_log获取到进程锁的进程" + ProcessUtils.getCurrentProcessName() + "totalBgMobileBytes" + totalBgMobileBytes, 3);
                    startTrafficPolling();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        });
        bgTrafficStarted = true;
    }

    /**
     * Decides from values already stored. A config delivered to the Horn callback only takes
     * effect on a later call. Defaults are switch off and rate -1, so a device with no config is
     * never enabled.
     */
    @VisibleForTesting
    public boolean isBgTrafficEnabled(Context context) {
        //注册Horn动态下发
        Horn.register("metrics_bg_mobile_traffic_horn", new HornCallback() {
            @Override
            public void onChanged(boolean b, String response) {
                onHornChanged(context, b, response);
            }
        });
        //是否满足线上采样条件
        CIPStorageCenter sharedCenter = CIPStorageCenter.instance(context, "metrics_bg_mobile_traffic_horn", 2);
        boolean isHornOpen = sharedCenter.getBoolean("enable_bg_mobile_traffic", false);
        double bgFlowRateSample = sharedCenter.getDouble("bg_mobile_traffic_rate", -1);
        return isHornOpen && bgFlowRateSample > randomSample;
    }

    /**
     * Runs immediately, then every 16 000 ms (1000 * 16). It only accumulates while in background
     * and below the limit. Once the total reaches the limit, ticks do nothing until
     * resetTrafficData() zeroes it.
     */
    public final void startTrafficPolling() {
        AdvertIndicator.h.a(new Runnable() {
            @Override
            public void run() {
                boolean isBg = AppBgChecker.isBackground(context);
                MetricxLogger.getInstance().log("bg_traffic_log"
                        , "开始轮训了: isBg", isBg
                        , "totalBgMobileBytes: ", totalBgMobileBytes
                        , " totalBgTrafficLimit: ", totalBgTrafficLimit);

                Logan.w("bg_traffic_log" + "开始轮训了: isBg" + isBg + "totalBgMobileBytes: "
                        + totalBgMobileBytes + " totalBgTrafficLimit: " + totalBgTrafficLimit, 3);

                if (isBg) {
                    if (totalBgMobileBytes < totalBgTrafficLimit) {
                        MetricxLogger.getInstance().log("bg_traffic_log", "处于后台了");
                        Logan.w("bg_traffic_log处于后台 开始轮训计算", 3);

                        //trace回收发广播
                        if (!traceEnabled) {
                            sendTypeBroadcast("enableTrace");
                            traceEnabled = true;
                        }
                        // The first background tick only stores a baseline. Deltas start from the
                        // second tick, 16 s later.
                        if (lastSnapshot == null) {
                            lastSnapshot = new TrafficSnapshot();
                            trafficTracker.a(lastSnapshot, true);
                        } else {
                            recordTrafficDelta(lastSnapshot);
                        }
                    }

                }
            }
        }, 0, 1000 * 16, "allProcessBg");
    }

    public final void registerTraceReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bgTraffic");
        DetailBgTrafficTraceReceiver traceReceiver = new DetailBgTrafficTraceReceiver();
        context.registerReceiver(traceReceiver, filter);
    }

    @VisibleForTesting
    public void onHornChanged(Context context, boolean b, String response) {
        try {
            JSONObject jsonObject;
            // Ignored unless b is true, the response is non-empty and context is set. If
            // "bg_mobile_traffic_config" is missing, the exception skips all three writes.
            if (b && !TextUtils.isEmpty(response) && context != null) {
                CIPStorageCenter sharedCenter = CIPStorageCenter.instance(context, "metrics_bg_mobile_traffic_horn", 2);
                jsonObject = new JSONObject(response).getJSONObject("bg_mobile_traffic_config");

                boolean bgFlowOpen = jsonObject.optBoolean("enable_bg_mobile_traffic", false);
                double bgFlowRateSample = jsonObject.optDouble("bg_mobile_traffic_rate", -1);
                // Default limit 100 * 1024 * 1024 = 104 857 600 bytes.
                long bgFlowReportLimit = jsonObject.optLong("bg_mobile_traffic_limit", 100 * 1024 * 1024);

                sharedCenter.setBoolean("enable_bg_mobile_traffic", bgFlowOpen);
                sharedCenter.setDouble("bg_mobile_traffic_rate", bgFlowRateSample);
                sharedCenter.setLong("bg_mobile_traffic_limit", bgFlowReportLimit);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public final long getBgMobileTrafficLimit(Context context) {
        //流量阀值
        CIPStorageCenter sharedCenter = CIPStorageCenter.instance(context, "metrics_bg_mobile_traffic_horn", 2);
        return sharedCenter.getLong("bg_mobile_traffic_limit", 100 * 1024 * 1024);
    }

    @VisibleForTesting
    public void recordTrafficDelta(TrafficSnapshot startSnapshot) {
        if (startSnapshot != null) {
            //结束录制
            MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"轮训系统的开始点流量详情", startSnapshot});
            Logan.w("bg_traffic_log" + "轮训系统的开始点流量详情" + startSnapshot.toString(), 3);
            TrafficSnapshot endSnapshot = new TrafficSnapshot();
            trafficTracker.a(endSnapshot, true);
            MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"轮训系统的结束点流量详情", endSnapshot});
            Logan.w("bg_traffic_log" + "轮训系统的开始点流量详情" + endSnapshot.toString(), 3);
            // Only background mobile bytes count. For example, 5 000 000 at start and 5 900 000 at
            // end gives a diff of 900 000.
            long recordTrafficDiff = endSnapshot.backgroundMobileBytes - startSnapshot.backgroundMobileBytes;
            MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"轮训系统diff值", recordTrafficDiff, " 上一次totalBgMobileBytes", totalBgMobileBytes});

            Logan.w("bg_traffic_log" + "轮训系统diff值" + recordTrafficDiff + "上一次totalBgMobileBytes" + totalBgMobileBytes, 3);
            //更新 全局统计值
            totalBgMobileBytes += recordTrafficDiff;
            MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"轮训系统总流量", totalBgMobileBytes});
            Logan.w("bg_traffic_log" + "轮训系统总流量" + totalBgMobileBytes, 3);
            //满足阀值上报
            if (totalBgMobileBytes >= totalBgTrafficLimit) {
                //发送保存并上报的请求
                sendSaveTraceBroadcast();
                MetricxLogger.getInstance().log("bg_traffic_log", new Object[]{"轮训系统总流量", totalBgMobileBytes, "数据上报"});
                Logan.w("bg_traffic_log" + "轮训系统总流量达到阈值，数据上报" + "totalBgMobileBytes" + totalBgMobileBytes + "totalBgTrafficLimit" + totalBgTrafficLimit, 3);
            } else {
                lastSnapshot = endSnapshot;
            }
            // Persisted on every tick, whether or not the limit was hit, so getStoredTraffic() in
            // a later process sees it.
            saveStoredTraffic(totalBgMobileBytes);
        }
    }


    /**
     * 流量信息上报
     */
    public final void reportTrafficTrace() {

        JSONArray array = new JSONArray();
        Map<String, Object> option = new HashMap<String, Object>();

        // Fills the two in-memory maps from every channel's storage before sorting. If no channel
        // is found, the report is still sent with an empty trace.
        loadChannels(context);
        List<Map.Entry<TrafficRecord.TrafficRecordKey, Long>> CreditList = new ArrayList<>(recordTrafficMap.entrySet());
        // Descending by bytes, so the first entry is the largest module record.
        Collections.sort(CreditList, new Comparator<Map.Entry<TrafficRecord.TrafficRecordKey, Long>>() {
            public int compare(Map.Entry<TrafficRecord.TrafficRecordKey, Long> lhs, Map.Entry<TrafficRecord.TrafficRecordKey, Long> rhs) {
                return (rhs.getValue().compareTo(lhs.getValue()));
            }
        });

        int sortTopTrigger = 0;
        for (Map.Entry<TrafficRecord.TrafficRecordKey, Long> entry : CreditList) {
            TrafficRecord.TrafficRecordKey key = entry.getKey();
            Long val = entry.getValue();
            JSONObject jsonObject = new JSONObject();
            // Only the largest record fills the top* fields. Its custom_map entries are copied
            // after them and overwrite any option key of the same name. With no records, option
            // has no top* keys.
            if (sortTopTrigger == 0) {
                //最上层 -> 添加到 option
                option.put("topBusiness", key.business);
                option.put("topChannel", key.channel);
                option.put("topPage", key.pageName);
                option.put("lastPage", AppStateMonitor.getInstance().getCurrentPageName());
                for (Map.Entry<String, Object> customEntry : key.customMap.entrySet()) {
                    option.put(customEntry.getKey(), customEntry.getValue());
                }
            }
            ++sortTopTrigger;
            try {
                jsonObject.put("business", key.business);
                jsonObject.put("channel", key.channel);
                jsonObject.put("page_name", key.pageName);
                jsonObject.put("url", key.url);
                jsonObject.put("bg_mobile", val);
                array.put(jsonObject);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        // URL entries are appended after all module records in the same array, each sorted
        // descending by bytes.
        List<Map.Entry<String, Long>> urlEntryList = new ArrayList<>(urlTrafficMap.entrySet());
        Collections.sort(urlEntryList, new Comparator<Map.Entry<String, Long>>() {
            public int compare(Map.Entry<String, Long> lhs, Map.Entry<String, Long> rhs) {
                return (rhs.getValue().compareTo(lhs.getValue()));
            }
        });

        for (Map.Entry<String, Long> entry : urlEntryList) {
            String url = entry.getKey();
            Long val = entry.getValue();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("bg_mobile", val);
                array.put(jsonObject);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        MetricxLogger.getInstance().log("bg_traffic_log", "option: ", option);
        Logan.w("bg_traffic_log" + "option" + option, 3);
        String allBgMobileTrafficTrace = array.toString();
        option.put("trace", allBgMobileTrafficTrace);
        MetricxLogger.getInstance().log("bg_traffic_log", "allBgMobileTrafficTrace: ", allBgMobileTrafficTrace);
        Logan.w("bg_traffic_log" + "数据上报 allBgMobileTrafficTrace" + allBgMobileTrafficTrace, 3);

        Log.Builder builder = new Log.Builder("")
                .optional(option)
                .lv4LocalStatus(true)
                .reportChannel(ReportChannelManager.getInstance().getChannel())
                .tag("mobile.traffic.trace.background")
                .value(totalBgMobileBytes);
        BabelReporter.report(builder.build());

        //清空
        recordTrafficMap.clear();
        urlTrafficMap.clear();
    }

    /***
     * 首先获取最新 cip 中获取 url 流量
     */
    public final void loadChannels(Context context) {
        String[] channels = ChannelConfig.a("bg_traffic_channel", context);
        if (channels == null) {
            return;
        }
        for (String channel : channels) {
            // Only entries starting with "bg_traffic_channel" are read. Empty ones are skipped.
            if (TextUtils.isEmpty(channel) || !channel.startsWith("bg_traffic_channel")) {
                continue;
            }
            //url
            loadUrlTraffic(urlTrafficMap, channel);
            loadLiveTraffic(recordTrafficMap, channel);
        }
    }

    /*
     * 首先获取最新 cip 中获取 url 流量
     *
     * */
    public final void loadUrlTraffic(Map<String, Long> urlTrafficMap, String channelName) {
        CIPStorageCenter storage = CIPStorageCenter.instance(context, channelName, 2);
        String flowStr = storage.getString("url_bg_traffic", "");
        if (TextUtils.isEmpty(flowStr)) {
            return;
        }
        Type type = new TypeToken<Map<String, UrlTrafficRecord>>() {
        }.getType();
        Map<String, UrlTrafficRecord> flowCall = gson.fromJson(flowStr, type);
        if (flowCall != null && flowCall.size() > 0) {
            for (Map.Entry<String, UrlTrafficRecord> entry : flowCall.entrySet()) {
                String key = entry.getKey();
                UrlTrafficRecord value = entry.getValue();
                // The same URL from several channels is summed into one entry.
                if (urlTrafficMap.containsKey(key)) {
                    urlTrafficMap.put(key, urlTrafficMap.get(key) + value.a());
                } else {
                    urlTrafficMap.put(key, value.a());
                }
                MetricxLogger.getInstance().log("bg_traffic_log"
                        , "aop url------>", " channelName: "
                        , channelName
                        , "aop url: ", key
                        , " bgMobileTotal: ", value.a());
                Logan.w("bg_traffic_logaop url------> channelName: " + channelName + "aop url: " + key + " bgMobileTotal: " + value.a(), 3);
            }
        }
    }

    public final void loadLiveTraffic(HashMap<TrafficRecord.TrafficRecordKey, Long> recordTrafficMap, String channelName) {
        CIPStorageCenter storage = CIPStorageCenter.instance(context, channelName, 2);
        String flowStr = storage.getString("mt_live_bg_traffic", "");
        try {
            if (!TextUtils.isEmpty(flowStr)) {
                // A channel is parsed fully before merging. A missing "custom_map" or another
                // JSONException drops every record of that channel, including those already
                // parsed.
                Map<TrafficRecord.TrafficRecordKey, Long> flowCall = new HashMap<>();
                JSONArray jsonArray = new JSONArray(flowStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TrafficRecord.TrafficRecordKey insideRecordKey = new TrafficRecord.TrafficRecordKey();
                    insideRecordKey.pageName = jsonObject.optString("page_name", "");
                    insideRecordKey.url = jsonObject.optString("url", "");
                    insideRecordKey.business = jsonObject.optString("business", "");
                    insideRecordKey.channel = jsonObject.optString("channel", "");
                    JSONObject insideMap = jsonObject.getJSONObject("custom_map");
                    if (insideMap != null) {
                        Iterator<String> it = insideMap.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            Object o = insideMap.get(key);
                            insideRecordKey.customMap.put(key, o);
                        }
                    }
                    long value = jsonObject.optLong("bg_mobile", 0);
                    // Within one channel, a later entry with an equal key replaces the earlier
                    // one. Only across channels are values summed.
                    flowCall.put(insideRecordKey, value);
                }
                if (flowCall.size() > 0) {
                    for (Map.Entry<TrafficRecord.TrafficRecordKey, Long> entry : flowCall.entrySet()) {
                        TrafficRecord.TrafficRecordKey key = entry.getKey();
                        long value = entry.getValue();
                        if (recordTrafficMap.containsKey(key)) {
                            Long last = recordTrafficMap.get(key);
                            // A key present with a null value is left as is and gets no addition.
                            if (last != null) {
                                recordTrafficMap.put(key, last + value);
                            }
                        } else {
                            recordTrafficMap.put(key, value);
                        }
                        MetricxLogger.getInstance().log("bg_traffic_log"
                                , "TrafficRecord------>"
                                , " channelName: "
                                , channelName
                                , " url: ", key.url
                                , " 流量值: ", value);
                        Logan.w("bg_traffic_logTrafficRecord------>达到阈值，数据上报 channelName: " + channelName + " url: " + key.url + " 流量值: " + value, 3);

                    }
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public void setAllSummariesForeground(boolean foreground) {
        for (TrafficTrace summary : TrafficBgSysManager.getInstance().getSummaries().values()) {
            summary.setEnabled(foreground);
        }
    }

    public interface TrafficRecordListener extends TrafficTraceSummary {
        /**
         * 收到一条流量记录时回调
         */
        void onRecordTraffic(TrafficRecord record, int type);
    }

    public final long getStoredTraffic() {
        long storeTraffic = 0;
        // Returns 0 until start() has set storage. saveStoredTraffic() likewise does nothing
        // before then.
        if (storage != null) {
            storeTraffic = storage.getLong("metrics_bg_sys_traffic", 0L);
        }
        return storeTraffic;
    }

    public final void saveStoredTraffic(long totalBgMobileBytes) {
        if (storage != null) {
            storage.setLong("metrics_bg_sys_traffic", totalBgMobileBytes);
        }
    }
}
