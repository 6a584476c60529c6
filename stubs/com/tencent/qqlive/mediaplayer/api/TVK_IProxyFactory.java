// Stand-in for the Tencent Video player SDK (com.tencent.qqlive.mediaplayer.api), which no registry serves: a video engine and service, so a plain stand-in: nothing is played and no DLNA device is found.
// TVK_IProxyFactory: makes the SDK's services.
package com.tencent.qqlive.mediaplayer.api;

public interface TVK_IProxyFactory {
    TVK_IDlnaMgr getDlnaInstance();
}
