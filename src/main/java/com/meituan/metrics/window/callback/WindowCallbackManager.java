package com.meituan.metrics.window.callback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Routes touches to the listeners registered per activity. It is itself the listener every
 * installed wrapper calls back into.
 */
public final class WindowCallbackManager implements TouchListener {

    public static volatile WindowCallbackManager instance;
    /**
     * Weak keys let a destroyed activity drop out together with its listener set. A set exists
     * only after a wrapper was installed for that activity.
     */
    public final WeakHashMap<Activity, Set<TouchListener>> listenersByActivity = new WeakHashMap<>();

    public static WindowCallbackManager getInstance() {
        // Creation and return both happen under the class lock.
        synchronized (WindowCallbackManager.class) {
            if (instance == null) {
                synchronized (WindowCallbackManager.class) {
                    if (instance == null) {
                        instance = new WindowCallbackManager();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public void notifyTouch(@Nullable Activity activity, MotionEvent event) {
        if (activity != null) {
            Set<TouchListener> touchListeners = listenersByActivity.get(activity);
            if (touchListeners != null && touchListeners.size() > 0) {
                for (TouchListener listener : touchListeners) {
                    if (listener != null) {
                        listener.notifyTouch(activity, event);
                    }
                }
            }
        }
    }

    @UiThread
    public void addListener(Activity activity, TouchListener listener) {
        if (activity != null && listener != null) {
            // No set means no wrapper yet. Install it once, and keep the listener only if
            // installing worked, so a window without a callback never gets a set.
            Set<TouchListener> touchListeners = listenersByActivity.get(activity);
            if (touchListeners != null) {
                touchListeners.add(listener);
            } else if (installCallback(activity)) {
                touchListeners = new HashSet<>();
                touchListeners.add(listener);
                listenersByActivity.put(activity, touchListeners);
            }
        }
    }

    /**
     * Wraps the current callback rather than replacing it. Returns false when there is no window
     * or no callback to wrap.
     */
    public final boolean installCallback(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                Window.Callback currentCallback = window.getCallback();
                if (currentCallback != null) {
                    window.setCallback(new WindowCallbackWrapper(activity, currentCallback, this));
                    return true;
                }
            }
        }
        return false;
    }
}
