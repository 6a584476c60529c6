package com.calbefen.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * The no-arg constructor leaves callback null, so such a handler drops every message.
 */
public class CallbackHandler extends Handler {
    public final Callback callback;

    public CallbackHandler() {
        callback = null;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (callback == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        callback.handleMessage(msg);
    }

    /**
     * Messages run on the given looper and are passed to callback unchanged.
     */
    public CallbackHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }
}
