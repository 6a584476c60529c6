package com.sankuai.meituan.mquic;

import android.os.Process;

import com.dianping.nvtunnelkit.utils.EventTracker;
import com.meituan.android.cipstorage.CIPStorageCenter;

import dianping.com.nvlinker.Monitor2;

import java.util.HashMap;

/**
 * Wraps one native QUIC connection, identified by the id string in mCid. Every per-connection call
 * returns a neutral value (false, -1 or null) while mCid is null or empty.
 */
public class MQuicAsyncClientV2 {
    public static final String TAG = "MQuicAsyncClient";
    public static final int QUIC_EVENT_CONN_ERROR = 100;
    public static final int QUIC_EVENT_CONN_SUCCESS = 101;
    public static final int QUIC_EVENT_CONN_CLOSED = 102;
    public static final int QUIC_EVENT_READ_DATA = 103;
    public static final int QUIC_EVENT_STREAM_CLOSED = 104;
    public static final int QUIC_EVENT_STREAM_WRITABLE = 105;
    public static final int QUIC_EVENT_CONN_MIGRATE = 106;
    public static final int QUIC_EVENT_EARLY_DATA_ACCEPTED = 107;

    public static final int QUIC_EVENT_LOG = 200;
    public static final int QUIC_EVENT_CUSTOM_REPORT = 201;

    public static CIPStorageCenter mCipStorageCenter;
    public final QuicEventCallback mQuicEventCallback;

    /**
     * Empty until startConnecion gets an id from native code, and reset to "" by closeConn. It is
     * volatile so the unsynchronized readers see the latest id.
     */
    public volatile String mCid;
    /**
     * -1 until the first event arrives, then fixed to the thread that delivered it.
     */
    public volatile long mTid = -1L;
    public final Object mLock = new Object();

    static {
        // This flag is read only once, when this class initializes. Setting MQuicManager.debug
        // after that has no effect on native logging.
        if (MQuicLogConfig.debugEnabled) {
            nativeInitLogV2(true);
        }
        mCipStorageCenter = CIPStorageCenter.instance(Monitor2.getContext(), "mquic");
    }

    public MQuicAsyncClientV2(QuicEventCallback callback) {
        mQuicEventCallback = callback;
    }

    /**
     * On the event thread recorded in mTid the task runs without taking mLock. Any other thread
     * runs it while holding mLock, so such tasks never overlap each other.
     */
    private void exeTask(Runnable task) {
        if (isQuicNativeThread()) {
            task.run();
        } else {
            synchronized (mLock) {
                task.run();
            }
        }
    }

    public static boolean is0rttCompliant() {
        return nativeIs0rttCompliantV2();
    }

    private boolean isQuicNativeThread() {
        return Process.myTid() == mTid;
    }

    /**
     * Only the first event records its thread. Later events from another thread leave mTid
     * unchanged.
     */
    private void processQuicEvent(int event, int length, byte[] data, int tid) {
        if (mTid == -1L) {
            mTid = Process.myTid();
        }
        if (mQuicEventCallback != null) {
            mQuicEventCallback.onEvent(event, length, data, tid);
        }
    }

    public static void processQuicGlobalEvent(int event, int length, byte[] data, int tid,
                                              HashMap<String, String> params) {
        InputHelper.processGlobalEvent(event, length, data, tid, params);
    }

    public static boolean storageIsExist(String key) {
        return mCipStorageCenter.isExist(key);
    }

    public static byte[] storageReadData(String key) {
        return mCipStorageCenter.getBytes(key, null);
    }

    public static String storageReadString(String key) {
        return mCipStorageCenter.getString(key, null);
    }

    public static boolean storageRemove(String key) {
        return mCipStorageCenter.remove(key);
    }

    public static boolean storageWriteData(String key, byte[] value) {
        return mCipStorageCenter.setBytes(key, value);
    }

    public static boolean storageWriteString(String key, String value) {
        return mCipStorageCenter.setString(key, value);
    }

    /**
     * Every per-connection method below checks mCid before the native call, so a closed or
     * never-started client reaches no native code.
     */
    public boolean canWrite(long tunnelId) {
        if (EventTracker.isEmpty(mCid)) {
            return false;
        }
        return nativeCanWriteV2(mCid, tunnelId);
    }

    /**
     * Clearing mCid after the native close makes later calls take the empty-id path. A second
     * close does nothing.
     */
    public synchronized void closeConn() {
        if (EventTracker.isEmpty(mCid)) {
            return;
        }
        nativeCloseConnV2(mCid);
        mCid = "";
    }

    public long createStream() {
        if (EventTracker.isEmpty(mCid)) {
            return -1;
        }
        return nativeCreateStreamV2(mCid);
    }

    public byte[] getMquicHandshakeData() {
        if (EventTracker.isEmpty(mCid)) {
            return null;
        }
        return nativeGetMquicHandshakeDataV2(mCid);
    }

    public byte[] getMquicHandshakeTrace() {
        if (EventTracker.isEmpty(mCid)) {
            return null;
        }
        return nativeGetMquicHandshakeTraceV2(mCid);
    }

    public byte[] getMquicMonitorData(long tunnelId) {
        if (EventTracker.isEmpty(mCid)) {
            return null;
        }
        return nativeGetMquicMonitorDataV2(mCid, tunnelId);
    }


    public boolean isConnected() {
        if (EventTracker.isEmpty(mCid)) {
            return false;
        }
        return nativeIsConnectedV2(mCid);
    }

    /**
     * Replaces any previous id without closing it. If native init returns an empty id, no
     * connection is started.
     */
    public synchronized void startConnecion(String host, int port, byte[] connectData) {
        mCid = nativeInitQuicClientV2();
        if (EventTracker.isEmpty(mCid)) {
            return;
        }
        nativeStartConnectV2(mCid, host, port, connectData);
    }

    public int write(long tunnelId, byte[] data, int size, boolean fin) {
        if (EventTracker.isEmpty(mCid)) {
            return -1;
        }
        return nativeWriteRealDataV2(mCid, tunnelId, data, size, fin);
    }

    private native boolean nativeCanWriteV2(String cid, long tunnelId);

    private native void nativeCloseConnV2(String cid);

    private native long nativeCreateStreamV2(String cid);

    private native byte[] nativeGetMquicHandshakeDataV2(String cid);

    private native byte[] nativeGetMquicHandshakeTraceV2(String cid);

    private native byte[] nativeGetMquicMonitorDataV2(String cid, long tunnelId);

    public static native void nativeInitLogV2(boolean enabled);

    private native String nativeInitQuicClientV2();

    private native boolean nativeIsConnectedV2(String cid);

    public static native boolean nativeIs0rttCompliantV2();

    private native void nativeStartConnectV2(String cid,String host, int port, byte[] connectData);

    private native void nativeWriteDataV2(String cid, byte[] data, int offset,boolean fin);

    private native int nativeWriteRealDataV2(String cid, long tunnelId, byte[] data, int size, boolean fin);

    public static native void nativeSetConfigV2(MQuicConfig config);

    public static native void nativeSetSwitchV2(int switchV, int state);

    public interface QuicEventCallback {
        void onEvent(int event,  int length,  byte[] data, int tid);
    }

}
