package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;

/** Answers one bridge call of a web page. */
public interface IJSHandlerDelegate<T> {

    /** Told of the result of an activity the call started. */
    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    Context getContext();

    void successCallback(T result);

    void failCallback(T result);

    void setOnActivityResultListener(OnActivityResultListener listener);
}
