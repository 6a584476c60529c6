// Stand-in for the Tencent Video player SDK (com.tencent.qqlive.mediaplayer.api), which no registry serves: a video engine and service, so a plain stand-in: nothing is played and no DLNA device is found.
// TVK_SDKMgr: the SDK's entry: its service factory (DLNA never finds a device).
package com.tencent.qqlive.mediaplayer.api;

public class TVK_SDKMgr {
    private static final TVK_IProxyFactory FACTORY = new TVK_IProxyFactory() {
        private final TVK_IDlnaMgr dlna = new TVK_IDlnaMgr() {
            @Override
            public void search(boolean forceRefresh) {
            }

            @Override
            public boolean isHasDevice() {
                return false;
            }
        };

        @Override
        public TVK_IDlnaMgr getDlnaInstance() {
            return dlna;
        }
    };

    public static TVK_IProxyFactory getProxyFactory() {
        return FACTORY;
    }

    public static boolean isInstalled(android.content.Context context) {
        return false;
    }
}
