// Stand-in for the Meituan MQuic SDK (com.sankuai.meituan.mquic), a native QUIC engine that no registry serves; the first commit holds only MQuicManager and MQuicAsyncClientV2.
// MQuicConfig: the settings handed to the native engine (nativeSetConfigV2).
package com.sankuai.meituan.mquic;

public class MQuicConfig {
}
