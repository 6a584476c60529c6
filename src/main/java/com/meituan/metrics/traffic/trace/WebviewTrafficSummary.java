/*
 * Extends the per-url totals with bytes per referring page. The constructor and each addTraffic
 * call first update the inherited totals, then add the same rx + tx to that referer's entry in
 * bytesByReferer.
 */
package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Traffic of one url loaded in a web view, also counted per referring page.
 */
public class WebviewTrafficSummary extends UrlTrafficRecord {
    public Map<String, Long> bytesByReferer = new HashMap<>();

    public WebviewTrafficSummary(long rxBytes, long txBytes, boolean isWifi, String referer, boolean isBackground) {
        super(rxBytes, txBytes, isWifi, isBackground);
        addReferer(referer, rxBytes + txBytes);
    }

    public void addTraffic(long rx, long tx, boolean isWifi, String referer, Boolean isBackground) {
        // A null isBackground counts as foreground.
        addTraffic(rx, tx, isWifi, isBackground != null && isBackground);
        addReferer(referer, rx + tx);
    }

    public final void addReferer(String referer, long bytes) {
        // The map is recreated if the public field was set to null, so adding a referer cannot
        // fail on a missing map.
        if (bytesByReferer == null) {
            bytesByReferer = new HashMap<>();
        }
        // Null and empty referers share one empty-string key, so their bytes add up under a single
        // entry.
        String key = TextUtils.isEmpty(referer) ? "" : referer;
        Long old = bytesByReferer.get(key);
        bytesByReferer.put(key, (old == null ? 0 : old) + bytes);
    }
}
