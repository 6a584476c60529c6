/*
 * Callback interface that gets each touch MotionEvent along with the activity whose window saw it.
 */
package com.meituan.metrics.window.callback;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Told about each touch in an activity's window.
 */
public interface TouchListener {

    void notifyTouch(Activity activity, MotionEvent event);
}
