package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;

public class OridinaryRequestWrapper extends BaseRequestWrapper {

    public OridinaryRequestWrapper(MegrezRequestController controller,
                                   RequestListener requestListener,
                                   RequestConfig requestConfig) {
        super(controller, requestListener, requestConfig);
    }

    @Override
    public void onStart() {
        // The engine request and the periodic report start as soon as the wrapper starts.
        startRealMegrezRequest();
        startReportOut();
    }

    @Override
    public void onStop() {
        stopRealMegrezRequest();
        stopReportOut();
    }

    @Override
    public void onError(int errorType) {
        // Stops the whole wrapper. stop() is guarded, so repeated errors do nothing more.
        stop();
    }
}
