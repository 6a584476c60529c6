/*
 * Accumulates traffic for one url. The constructor records the first request, and each later
 * addTraffic call adds one more to count.
 */
package com.meituan.metrics.traffic.trace;

/**
 * Traffic of one url (stored with Gson): bytes in total and split into wifi/mobile and
 * foreground/background.
 */
public class UrlTrafficRecord {
    public long rxBytes;
    public long txBytes;
    public long wifiBytes;
    public long mobileBytes;
    public long bgMobileBytes;
    public int count;

    public UrlTrafficRecord(long rxBytes, long txBytes, boolean isWifi, boolean isBackground) {
        addTraffic(rxBytes, txBytes, isWifi, isBackground);
    }

    public void addTraffic(long rx, long tx, boolean isWifi, boolean isBackground) {
        rxBytes += rx;
        txBytes += tx;
        // Sent plus received bytes go to wifi or to mobile, never both. For example, rx 300 and tx
        // 100 on mobile in the background add 400 to both mobileBytes and bgMobileBytes.
        long total = rx + tx;
        if (isWifi) {
            wifiBytes += total;
        } else {
            mobileBytes += total;
            // Background time is split out only for mobile traffic; background wifi bytes end up
            // in wifiBytes alone.
            if (isBackground) {
                bgMobileBytes += total;
            }
        }
        count++;
    }

    /**
     * Mobile bytes spent in the background.
     */
    public long a() {
        return bgMobileBytes;
    }
}
