/*
 * Fills a TrafficSnapshot from system counters for this process's uid, taken once when the tracker
 * is built; the background part is read only on request, from Android 7 on, and only with a
 * context.
 */
package com.meituan.metrics.traffic;

import android.annotation.SuppressLint;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;

import com.meituan.metrics.util.TrafficSnapshot;

/**
 * Reads the app's traffic from the system counters: total bytes of this uid (TrafficStats) and,
 * where the system allows it (usage access), the background mobile bytes (NetworkStatsManager).
 */
public class TrafficTracker {
    public final Context context;
    public final int uid = Process.myUid();

    public TrafficTracker(Context context) {
        this.context = context;
    }

    /**
     * Fills the snapshot; withBackground also asks for the background mobile bytes since boot.
     */
    @SuppressLint("MissingPermission")
    public void a(TrafficSnapshot snapshot, boolean withBackground) {
        if (snapshot == null) {
            return;
        }
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        // TrafficStats returns -1 (UNSUPPORTED) when a counter is unavailable, so each value is
        // clamped to 0; both are running totals, not amounts since the last call.
        snapshot.rxBytes = Math.max(0, rx);
        snapshot.txBytes = Math.max(0, tx);
        snapshot.total = snapshot.rxBytes + snapshot.txBytes;
        snapshot.timestamp = System.currentTimeMillis();
        if (!withBackground || Build.VERSION.SDK_INT < Build.VERSION_CODES.N || context == null) {
            return;
        }
        try {
            NetworkStatsManager nsm = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
            if (nsm == null) {
                return;
            }
            // Asks for every mobile bucket of this uid from time 0 to now; without usage access
            // the system throws, and the catch below leaves the mobile fields as the snapshot held
            // them before.
            NetworkStats stats = nsm.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, null, 0,
                    System.currentTimeMillis(), uid);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            long bg = 0;
            long mobile = 0;
            while (stats.hasNextBucket()) {
                // One Bucket object is refilled on each step; every bucket adds to mobile, only
                // STATE_DEFAULT ones to bg: a foreground bucket of 100 rx and 20 tx plus a
                // default-state bucket of 50 rx and 10 tx give mobile 180 and bg 60.
                stats.getNextBucket(bucket);
                long bytes = bucket.getRxBytes() + bucket.getTxBytes();
                mobile += bytes;
                if (bucket.getState() == NetworkStats.Bucket.STATE_DEFAULT) {
                    bg += bytes;
                }
            }
            stats.close();
            snapshot.mobileBytes = mobile;
            snapshot.backgroundMobileBytes = bg;
        } catch (Throwable ignore) {
            // no usage access: background mobile bytes stay 0
        }
    }
}
