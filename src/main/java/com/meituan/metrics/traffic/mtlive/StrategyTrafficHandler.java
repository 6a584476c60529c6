package com.meituan.metrics.traffic.mtlive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.meituan.android.common.kitefly.DebugFlags;
import com.meituan.android.common.metricx.helpers.AppStateMonitor;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.util.TrafficSnapshot;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.common.utils.NetWorkUtils;

import java.util.List;

/**
 * 按配置的后台流量、总流量阈值判断直播流量是否异常
 */
public class StrategyTrafficHandler extends AbstractTrafficHandler {

    public long bgLimit;
    public long totalLimit;

    public StrategyTrafficHandler(long bgLimit, long totalLimit) {
        this.bgLimit = bgLimit;
        this.totalLimit = totalLimit;
    }

    @SuppressLint("LongLogTag")
    public final long accumulateTraffic(@NonNull TrafficRecord recordTmp, @NonNull TrafficSnapshot statsTmp) {
        statsTmp.rxBytes += recordTmp.rxBytes;
        statsTmp.txBytes += recordTmp.txBytes;
        long totalBytes = recordTmp.rxBytes + recordTmp.txBytes;
        statsTmp.total += totalBytes;

        // 统计wifi,移动网络总流量
        if (NetWorkUtils.isWifi(Metrics.getInstance().getContext())) {
            statsTmp.wifiBytes += totalBytes;
        } else {
            statsTmp.mobileBytes += totalBytes;
        }

        // 统计前台，后台总流量
        if (AppStateMonitor.getInstance().isForeground()) {
            statsTmp.foregroundBytes += totalBytes;
        } else {
            statsTmp.backgroundBytes += totalBytes;
        }
        return totalBytes;
    }

    /**
     * 上报流量用于分析是否是异常流消耗
     */
    @SuppressLint("LongLogTag")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean matches(@NonNull TrafficContext trafficContext) {
        TrafficRecord recordTmp = trafficContext.getRecord();
        TrafficSnapshot statsTmp = trafficContext.getStats();
        TrafficRecord.TrafficRecordItem localTmp = trafficContext.getItem();
        List<TrafficRecord.TrafficRecordItem> localStats = trafficContext.getItems();
        Context context = Metrics.getInstance().getContext();
        if (recordTmp != null && localTmp != null && localStats != null && statsTmp != null && context != null) {
            // The snapshot is updated on every call, even when the stream entry is not found
            // below.
            long totalBytes = accumulateTraffic(recordTmp, statsTmp);

            // The loop fetches the stored instance, so bytes are added to the list's item and not
            // to the incoming item.
            if (localStats.contains(localTmp)) {
                TrafficRecord.TrafficRecordItem itemTmp = null;
                for (TrafficRecord.TrafficRecordItem item : localStats) {
                    if (item != null && item.equals(localTmp)) {
                        itemTmp = item;
                        break;
                    }
                }

                // If no stored entry equals the incoming item, return false with no output set.
                if (itemTmp != null) {
                    // 累加流量数据
                    if (!NetWorkUtils.isWifi(context)) {
                        if (AppStateMonitor.getInstance().isForeground()) {
                            itemTmp.mobileSumTotal += totalBytes;
                        } else {
                            itemTmp.mobileBackgroundTotal += totalBytes;
                        }
                    }
                    itemTmp.endTime = System.currentTimeMillis();
                    // 计算直播持续时间
                    itemTmp.duration = itemTmp.endTime - itemTmp.startTime;
                } else {
                    if (DebugFlags.debug) {
                        Log.d("CommonStrategyHandler", "mtLiveLocal is null");
                    }
                    return false;
                }
            } else {
                // 新的直播流，开始记录
                TrafficRecord.TrafficRecordItem item = new TrafficRecord.TrafficRecordItem();
                item.startTime = System.currentTimeMillis();
                item.rate = localTmp.rate;
                item.streamUrl = localTmp.streamUrl;
                item.liveType = localTmp.liveType;
                item.resolution = localTmp.resolution;

                // 统计移动网络前后台流量
                if (!NetWorkUtils.isWifi(context)) {
                    if (AppStateMonitor.getInstance().isForeground()) {
                        item.mobileSumTotal = totalBytes;
                    } else {
                        item.mobileBackgroundTotal = totalBytes;
                    }
                }

                localStats.add(item);
            }
            // Thresholds are checked on every call, including the first sighting of a stream.
            return fillOutput(trafficContext, localStats);
        } else {
            if (DebugFlags.debug) {
                Log.d("CommonStrategyHandler", "handleStrategyRequest is null");
            }
        }
        return false;
    }

    /**
     * 根据累计流量判断是否超过阈值，超过时填充输出
     */
    public final boolean fillOutput(@NonNull TrafficContext trafficContext, @NonNull List<TrafficRecord.TrafficRecordItem> mtLives) {
        if (CollectionUtils.isEmpty(mtLives)) {
            if (DebugFlags.debug) {
                Log.d("CommonStrategyHandler", "mtLives is empty");
            }
            return false;
        }
        if (trafficContext.output == null) {
            if (DebugFlags.debug) {
                Log.d("CommonStrategyHandler", "mOutPutRequest is null");
            }
            return false;
        }

        long statForBg = 0L;
        long statMax = 0L;
        // Totals add up across items, and items without a streamUrl are skipped. Limits are
        // strict. If both are exceeded, TOTAL is written after BG and wins. Example: bgLimit 100,
        // totalLimit 150, items with bg 60 and bg 50 plus fg 50 give 110 (BG). Then 170 overrides
        // it (TOTAL, total 170).
        for (TrafficRecord.TrafficRecordItem item : mtLives) {
            if (item != null && !TextUtils.isEmpty(item.streamUrl)) {
                statForBg += item.mobileBackgroundTotal;
                statMax += item.mobileBackgroundTotal + item.mobileSumTotal;
                if (statForBg > bgLimit) {
                    // 后台流量超过阈值
                    trafficContext.output.reason = "BG_NETSTAT";
                    trafficContext.output.total = statForBg;
                    trafficContext.output.value = statForBg;
                    if (DebugFlags.debug) {
                        Log.d("CommonStrategyHandler", "statForBg:" +
                                statForBg + "record.statMobileTotalMaxForBg:");
                    }
                }
                if (statMax > totalLimit) {
                    // 总流量超过阈值
                    trafficContext.output.reason = "TOTAL_NETSTAT";
                    trafficContext.output.total = statMax;
                    trafficContext.output.value = statMax;
                    if (DebugFlags.debug) {
                        Log.d("CommonStrategyHandler", "statMax:" +
                                statMax + "record.statMobileTotalMax: ");
                    }
                }
            }
        }
        // reason is never cleared here, so a reason already set on this output keeps the result
        // true.
        return !TextUtils.isEmpty(trafficContext.output.reason);
    }
}
