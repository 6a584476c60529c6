/*
 * Estimates this app's receive rate in KB per second from TrafficStats counters. It recomputes at
 * most every two seconds and returns the previous speed in between.
 */
package com.sankuai.meituan.mtliveqos.utils.network;

import android.net.TrafficStats;

public class TrafficMonitor {

    public float lastTotalKb = 0;
    public long lastSampleTime = 0;
    public float speed;

    public float getTrafficSpeed() {
        long now = System.currentTimeMillis();

        // 首次初始化
        if (lastSampleTime == 0) {
            // The first call only records a baseline, so it returns speed's initial 0.
            float total = getTotalTrafficKb();
            lastSampleTime = now;
            lastTotalKb = total;
        }

        // 满2秒才计算一次
        if (lastSampleTime > 0 && (now - lastSampleTime > 2000)) {
            float total = getTotalTrafficKb();
            // Change in KB over elapsed milliseconds, times 1000: 512 KB gained over 2500 ms gives
            // 204.8.
            speed = (total - lastTotalKb) * 1000f / (now - lastSampleTime);

            // 更新保存
            lastSampleTime = now;
            lastTotalKb = total;
        }

        return speed;
    }

    public final float getTotalPacketsKb() {
        long total = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        // Both counter getters test the byte counter for UNSUPPORTED and return 0 in that case.
        if (total == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return TrafficStats.getUidRxPackets(android.os.Process.myUid()) / 1024.0f;
    }

    public float getTotalBytesKb() {
        long total = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        if (total == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return total / 1024.0f;
    }

    public float getTotalTrafficKb() {
        return getTotalBytesKb() + getTotalPacketsKb();
    }
}
