package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;

import com.dianping.titans.js.jshandler.CaptureJsHandler;

/** A bridge host backed by an activity; containers override what they can do. */
public abstract class CommonJsHost implements JsHost {

    private final Activity activity;

    public CommonJsHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void publish(String types) {
    }

    /** Captures the container's content; by default nothing can be captured. */
    public void getCapture(String captureType, CaptureJsHandler.BitmapCallbackListener listener) {
        listener.onGetBitmap(null, android.graphics.Bitmap.CompressFormat.JPEG);
    }
}
