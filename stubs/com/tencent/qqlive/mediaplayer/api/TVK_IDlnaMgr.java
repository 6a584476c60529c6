// Stand-in for the Tencent Video player SDK (com.tencent.qqlive.mediaplayer.api), which no registry serves: a video engine and service, so a plain stand-in: nothing is played and no DLNA device is found.
// TVK_IDlnaMgr: finds DLNA screens to cast to.
package com.tencent.qqlive.mediaplayer.api;

public interface TVK_IDlnaMgr {
    void search(boolean forceRefresh);

    boolean isHasDevice();
}
