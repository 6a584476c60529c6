/*
 * Supplies a Handler on the main looper, or on a given looper; the callback passed in is held by
 * the Handler itself and gets each message before handleMessage does.
 */
package com.calrevex.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread (or the given looper) whose messages go to the callback it was
 * made with. The screens keep it in a field and clear it with removeCallbacksAndMessages(null)
 * when they go away.
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }

    public WeakHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
