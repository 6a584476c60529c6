package com.meituan.android.common.locate.megrez.library;

import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

import java.util.ArrayList;

/**
 * Static fan-out of log text to listeners registered through SensorAPI.Debug.
 */
public class LogInfoProvider {
    public static ArrayList<Listener> listeners = new ArrayList<>();
    public static final String TAG = "LogInfoProvider ";

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners run synchronously in registration order. One added twice receives each message
     * twice.
     */
    public static void notify(String logInfo) {
        MegrezLogUtils.d(TAG + "native notify log from native:" + logInfo);
        for (Listener listener : listeners) {
            listener.onNewInfoGot(logInfo);
        }
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static interface Listener {
        public void onNewInfoGot(String logInfo);
    }
}
