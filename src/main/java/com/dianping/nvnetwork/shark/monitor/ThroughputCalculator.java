package com.dianping.nvnetwork.shark.monitor;

import android.net.TrafficStats;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.shark.monitor.util.NetworkUtil;
import com.dianping.nvnetwork.shark.monitor.util.TrafficCounter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 *         网络测速
 *         使用方法
 *         1. 请求开始时调用 onRequestStart() 记录下开始流量
 *         2. onRequestEnd结束的时候，调用，计算出速度
 *
 *         </pre>
 */
@SuppressWarnings("unused")
public final class ThroughputCalculator {

    /**
     * Starts stamped earlier than this (set by clearAll) only reset the window and are not
     * tracked; stamps must come from nowMillis().
     */
    public long resetTimeMillis;

    /**
     * 0 means no window is open; otherwise the open time, with windowStartBytes holding the rx
     * counter at that moment.
     */
    public long windowStartMillis;
    public long windowStartBytes;
    public List<Entry> entries = new LinkedList<>();

    /**
     * Equality and hash use only the key, so a freshly built Entry finds a stored entry with the
     * same key.
     */
    public static class Entry {
        public String key;
        /**
         * 最后请求的时间——ms
         */
        public long timestampMillis;

        public Entry(@NonNull String key) {
            this.key = key;
            this.timestampMillis = currentMillis();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Entry) {
                return key.equals(((Entry) obj).key);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }

    public ThroughputCalculator() {
        minSampleCount = initMinSampleCount();
    }

    /**
     * 3秒
     */
    private static final int ENTRY_EXPIRE_MILLIS = 3000;
    /**
     * 1.5秒
     */
    private static final int CLEANUP_EXPIRE_MILLIS = 1500;
    private static final int MAX_ENTRY_COUNT = 128;
    public long lastCleanupMillis;

    public int minSampleCount;

    /**
     * Moves a tracked key to the tail and restamps it so it is not expired; unknown keys are
     * ignored, not added.
     */
    public void onRequestRefresh(@NonNull final String key) {
        Entry entry = new Entry(key);
        cleanupExpired(entry);
        if (entries.remove(entry)) {
            entries.add(entry);
            entry.timestampMillis = nowMillis();
        }
    }

    /**
     * Drops the given entry if older than 3 s, and at most once per 1.5 s sweeps all entries older
     * than 3 s. Any removal resets the window, since the measured bytes no longer match the
     * tracked requests.
     */
    public void cleanupExpired(@NonNull final Entry entry) {
        long now = nowMillis();
        int clearSize = 0;
        if (entries.contains(entry)) {
            if (now - entry.timestampMillis > ENTRY_EXPIRE_MILLIS) {
                entries.remove(entry);
                clearSize++;
            }
        }
        if (now - lastCleanupMillis > CLEANUP_EXPIRE_MILLIS && !entries.isEmpty()) {
            lastCleanupMillis = nowMillis();
            List<Entry> entryToRemove = new ArrayList<>(2);
            for (Entry e : entries) {
                if (e != null && now - e.timestampMillis > ENTRY_EXPIRE_MILLIS) {
                    entryToRemove.add(e);
                    clearSize++;
                }
            }
            entries.removeAll(entryToRemove);
        }
        if (clearSize > 0) {
            resetWindow();
        }
    }

    /**
     * A duplicate key adds nothing but may still open the window.
     */
    public void onRequestStart(@NonNull final String key, final long timestampMillis) {
        if (timestampMillis < resetTimeMillis) {
            resetWindow();
            return;
        }
        Entry entry = new Entry(key);
        cleanupExpired(entry);
        if (!entries.contains(entry)) {
            entries.add(entry);
            entry.timestampMillis = nowMillis();
            trimEntries();
        }
        startWindowIfReady();
    }

    /**
     * An open window raises minSampleCount toward the entry count, capped at 5; a closed one opens
     * once enough entries are tracked.
     */
    public void startWindowIfReady() {
        if (windowStartMillis > 0) {
            updateMinSampleCount();
            return;
        }
        if (entries.size() < minSampleCount) {
            return;
        }
        windowStartMillis = nowMillis();
        // 当前总流量
        windowStartBytes = getRxBytes();
    }

    /**
     * Past 128 entries everything is dropped, not just the oldest.
     */
    public void trimEntries() {
        if (entries.size() > MAX_ENTRY_COUNT) {
            entries.clear();
            resetWindow();
        }
    }

    public void onRequestEnd(@NonNull final String key) {
        Entry entry = new Entry(key);
        cleanupExpired(entry);
        // Measured before the key is removed, so the ending request still counts toward the sample
        // minimum.
        double downstreamKbps = calcKbps();
        if (downstreamKbps > 0) {
            // 网速
            ApiException.getInstance().updateDownstreamKbps(downstreamKbps);
            Log.d("ThroughputCalculate" ,  "downstreamKbps = " + downstreamKbps + " Kbps");
            resetWindow();
            startWindowIfReady();
        }

        // An untracked key may still allow the window to open.
        if (entries.remove(entry)) {
            // 给下一个 interval 让路
            if (entries.size() < minSampleCount) {
                resetWindow();
            }
        } else {
            startWindowIfReady();
        }
    }

    public void resetWindow() {
        windowStartMillis = 0;
        windowStartBytes = 0;
        updateMinSampleCount2();
    }

    /**
     * @return 下行速度，单位 Kbps
     */
    public double calcKbps() {
        // Returns 0 with no window, too few entries, no elapsed time, or fewer bytes than the
        // configured minimum.
        if (windowStartMillis <= 0) {
            return 0;
        }
        if (entries.size() < minSampleCount) {
            return 0;
        }
        long timeSpentMillis = nowMillis() - windowStartMillis;
        if (timeSpentMillis <= 0) {
            return 0;
        }

        long bytesReceived = getRxBytes() - windowStartBytes;
        Log.d("ThroughputCalculate" ,  "bytesReceived = " + bytesReceived );
        if (bytesReceived < getMinBytes()) {
            return 0;
        }

        // bits / ms，即 Kbps
        double tpBps = 1.0 * 8 * bytesReceived / timeSpentMillis;
        if (tpBps < 1.5) {
            // 网速 太小，无法衡量。不计入最小值，清除已经记录下来的
            entries.clear();
            resetWindow();
            return 0;
        }
        return Math.ceil(tpBps);
    }

    public int getMinBytes() {
        return ApiConfig.getInstance().getMinCalculateBytes();
    }

    /**
     * Config is clamped to 1..5, so 0 gives 1 and 8 gives 5.
     */
    public int initMinSampleCount() {
        return Math.min(Math.max(ApiConfig.getInstance().getSampleCount(), 1), 5);
    }

    /**
     * Restores the configured minimum only while fewer entries are tracked; otherwise a raised
     * value stays.
     */
    public void updateMinSampleCount2() {
        int config = initMinSampleCount();
        if (entries.size() < config) {
            minSampleCount = config;
        }
    }

    public void updateMinSampleCount() {
        minSampleCount = Math.max(minSampleCount, entries.size());
        minSampleCount = Math.min(minSampleCount, 5);
    }

    public void clearAll() {
        entries.clear();
        resetWindow();
        resetTimeMillis = nowMillis();
    }

    public long getRxBytes() {
        long rxReceived = 0;
        try {
            int uid = android.os.Process.myUid();
            rxReceived = TrafficStats.getUidRxBytes(uid);

            // TrafficStats returns a negative value when per-uid stats are unsupported; zero or
            // negative, or any throw, falls back to TrafficCounter.
            if (rxReceived <= 0) {
                // 系统统计不可用时，使用自行统计的流量
                rxReceived = TrafficCounter.getBytes();
            }
            return rxReceived;
        } catch (Throwable e) {
            rxReceived = TrafficCounter.getBytes();
        }
        return rxReceived;
    }

    public static long currentMillis() {
        return nowMillis();
    }

    public static long nowMillis() {
        return NetworkUtil.nowMillis();
    }
}
