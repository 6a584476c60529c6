// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// OpenLogUtil: switches the SDK's native logs; nothing to switch here.
package com.baidu.mapapi;

public class OpenLogUtil {
    private static boolean enabled;

    public static void setNativeLogAnalysisEnable(boolean enable) {
        enabled = enable;
    }

    public static boolean isNativeLogAnalysisEnable() {
        return enabled;
    }
}
