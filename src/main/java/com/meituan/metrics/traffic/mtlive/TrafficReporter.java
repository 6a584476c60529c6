package com.meituan.metrics.traffic.mtlive;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.networklog.Logan;
import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.kitefly.DebugFlags;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.sniffer.SnifferReporter;
import com.meituan.metrics.lifecycle.LifecycleState;
import com.meituan.metrics.net.report.ReportChannelManager;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that send a matched context to the trace and data channels.
 */
public class TrafficReporter {

    /**
     * 上报日志
     *
     * @param output 处理器上下文
     */
    public static void reportTrace(@NonNull TrafficContext output) {
        final String funcName = "reportBabel";
        // Every Throwable is caught and logged only in debug builds, so reportData still runs
        // after a failed trace.
        try {
            Map<String, Object> tagsMap = new HashMap<>();
            tagsMap.put("reasonType", output.output.reason);

            JSONArray traceArray = new JSONArray();
            // Unchecked cast of the raw item list. Entries with an empty streamUrl are left out of
            // the trace.
            for (TrafficRecord.TrafficRecordItem recordItem : (List<TrafficRecord.TrafficRecordItem>) output.getItems()) {
                if (recordItem != null && !TextUtils.isEmpty(recordItem.streamUrl)) {
                    JSONObject traceItem = new JSONObject();
                    traceItem.put("streamUrl", recordItem.streamUrl);
                    traceItem.put("duration", recordItem.duration);
                    traceItem.put("pageName", String.valueOf(LifecycleState.currentPage));
                    traceItem.put("rate", recordItem.rate);
                    traceItem.put("mobileBackgroundTotal", recordItem.mobileBackgroundTotal);
                    traceItem.put("mobileSumTotal", recordItem.mobileSumTotal);
                    traceItem.put("resolution", recordItem.resolution);
                    traceItem.put("liveType", recordItem.liveType);
                    traceItem.put("startTime", TimeUtil.formatTimeStamp(recordItem.startTime));
                    traceItem.put("endTime", TimeUtil.formatTimeStamp(recordItem.endTime));
                    traceArray.put(traceItem);
                }
            }

            tagsMap.put("trace", traceArray.toString());
            tagsMap.put("mobileTotal", output.output.total);
            tagsMap.put("pageName", String.valueOf(LifecycleState.currentPage));

            // When the record carries a business object, its report() is used instead of the log
            // below, and tagsMap goes unsent.
            if (output.getRecord() != null && output.getRecord().getBusiness() != null) {
                output.getRecord().getBusiness().report();
            } else {
                Log.Builder builder = new Log.Builder("");
                Log log = builder
                        .optional(tagsMap)
                        .lv4LocalStatus(true)
                        .reportChannel(ReportChannelManager.getInstance().getChannel())
                        .tag("mobile.mtlivetraffic.trace" + output.output.reason)
                        .value(output.output.value).build();
                BabelReporter.report(log);
            }
        } catch (Throwable exception) {
            if (DebugFlags.debug) {
                android.util.Log.e("ReportUtil", funcName + " is exception:" +
                        (exception != null ? exception.getMessage() : ""));
            }
        }
    }

    /**
     * 上报数据
     *
     * @param output 处理器上下文
     */
    public static void reportData(@NonNull TrafficContext output) {
        // Without output there is nothing to send. This method has no exception guard.
        if (output.output == null) {
            return;
        }
        // The item list is sent as its String.valueOf text.
        SnifferReporter.report("metricx", "mtlive", output.output.reason, String.valueOf(output.output.total), String.valueOf(output.getItems()));
        Logan.w("直播电量监控排查Exception " + output.output.reason
                        + "mtLives" + output.getItems(),
                3);
        if (DebugFlags.debug) {
            android.util.Log.d("ReportUtil", "reportData sucess" +
                    output.output.reason);
        }
    }

}
