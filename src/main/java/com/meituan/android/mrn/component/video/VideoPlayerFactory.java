package com.meituan.android.mrn.component.video;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.ViewGroupManager;

public class VideoPlayerFactory {

    /**
     * Logs, then returns a new manager on every call.
     */
    public static ViewGroupManager createViewManager() {
        FLog.c("[MRNVideoPlayerFactory@createVideoViewManager]", "mtVodPlayer");
        return new MRNMTVodVideoPlayerViewManager();
    }
}
