// Stand-in for the Meituan MQuic SDK (com.sankuai.meituan.mquic), a native QUIC engine that no registry serves; the first commit holds only MQuicManager and MQuicAsyncClientV2.
// MQuicLogConfig: whether the native engine logs (read once when MQuicAsyncClientV2 loads).
package com.sankuai.meituan.mquic;

public final class MQuicLogConfig {
    public static volatile boolean debugEnabled;

    private MQuicLogConfig() {
    }
}
