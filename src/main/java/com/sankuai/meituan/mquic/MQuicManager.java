package com.sankuai.meituan.mquic;

import android.os.SystemClock;

import com.dianping.nvtunnelkit.core.ThreadPoolHolder;
import com.dianping.nvtunnelkit.ext.ReportMonitor;
import com.dianping.nvtunnelkit.kit.TunnelSocket;
import com.dianping.nvtunnelkit.conn.TunnelConnection;
import com.dianping.nvtunnelkit.logger.TunnelLogger;
import com.meituan.mquic.base.util.SoLoadRetry;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the native library once, when this class initializes. Every entry point below checks the
 * load result before touching native code.
 */
public class MQuicManager {
    public static final String TAG = "MQuicManager";
    public static AtomicBoolean sQuicVersionOk = new AtomicBoolean(true);
    /**
     * Stays 0 until a load callback runs. Success stores the status as given, and failure stores
     * it negated.
     */
    public static AtomicInteger soLoadStatus = new AtomicInteger(0);
    public static final AtomicBoolean sQuicLoadedOk = new AtomicBoolean(false);

    static {
        final long startTime = SystemClock.elapsedRealtime();
        SoLoadRetry.loadLibrary("mquic", new SoLoadRetry.LoadCallback() {
            @Override
            public void onSuccess(int status) {
                sQuicLoadedOk.set(true);
                soLoadStatus.set(status);
                // Measures time since the static block began, covering any load retries. The cast
                // to int truncates only durations beyond about 24 days.
                final long duration = SystemClock.elapsedRealtime() - startTime;
                ReportMonitor.getInstance().pv4(0, "mquic_load", 0, 5, status, 10, 10, (int) duration, "", "", 100);
            }

            @Override
            public void onFailure(int status) {
                // Negating marks a failure in both soLoadStatus and the report, so a failure
                // status of 3 is recorded as -3. sQuicLoadedOk stays false.
                status = -status;
                soLoadStatus.set(status);
                final long duration = SystemClock.elapsedRealtime() - startTime;
                ReportMonitor.getInstance().pv4(0, "mquic_load", 0, 5, status, 10, 10, (int) duration, "", "", 100);
            }
        });
    }

    public static void debug(boolean enabled) {
        if(!isQuicLoadedOk()) {
            TunnelLogger.log(TAG, "debug, quic not loaded.");
            return;
        }
        MQuicLogConfig.debugEnabled = enabled;
    }

    public static void initQuicThreadPool(int type, boolean force) {
        ThreadPoolHolder.pool.createThreadPool("mquic_read_v2", type, force);
    }

    public static boolean is0rttCompliant() {
        return MQuicAsyncClientV2.is0rttCompliant();
    }

    public static boolean isQuicLoadedOk() {
        return sQuicLoadedOk.get();
    }

    public static boolean isQuicVersionOk() {
        return sQuicVersionOk.get();
    }

    public static TunnelSocket quicSocket() {
        if(!isQuicLoadedOk()) {
            TunnelLogger.log(TAG, "quicSocket, quic not loaded.");
            return null;
        }
        return new InputHelper();
    }

    public static void setQuicConfig(MQuicConfig config) {
        if(!isQuicLoadedOk()) {
            TunnelLogger.log(TAG, "setQuicConfig, quic not loaded.");
            return;
        }
        // The timing covers only the native config call, not the load check.
        final long startTime = SystemClock.elapsedRealtime();
        MQuicAsyncClientV2.nativeSetConfigV2(config);
        final long duration = SystemClock.elapsedRealtime() - startTime;
        ReportMonitor.getInstance().pv4(0, "mquic_set_config", 0, 5, 200, 10, 10, (int) duration, "", "", 100);
    }

    public static void setQuicSwitch(int key, int value) {
        if(!isQuicLoadedOk()) {
            TunnelLogger.log(TAG, "setQuicSwitch, quic not loaded.");
            return;
        }
        MQuicAsyncClientV2.nativeSetSwitchV2(key, value);
    }

    public static void setQuicVersionOk(boolean value) {
        sQuicVersionOk.set(value);
    }

    /**
     * Returns a connection built in BLOCKING mode. If the library is not loaded, the given
     * connection is returned as is.
     */
    public static TunnelConnection transform(TunnelConnection connection) {
        if(!isQuicLoadedOk()) {
            TunnelLogger.log(TAG, "transform, quic not loaded.");
            return connection;
        }
        final TunnelConnection.Builder copy = connection.toBuilder();
        copy.setMode(TunnelConnection.Mode.BLOCKING);
        return copy.build();
    }
}
