package com.meituan.android.movie.player.util;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Forwards screen-on, screen-off and user-present broadcasts to one listener. Register with
 * startMonitor and unregister once with stopMonitor. A second stopMonitor does nothing because
 * receiver is then null.
 */
public class ScreenStateMonitor {
    public Context context;
    public ScreenStateReceiver receiver;
    public ScreenStateListener listener;

    public ScreenStateMonitor(Context context, ScreenStateListener listener) {
        this.context = context;
        this.listener = listener;
        this.receiver = new ScreenStateReceiver();
    }

    /**
     * 开始监听屏幕的开关状态
     */
    public void startMonitor() {
        PlayerLog.logInfo("LiveScreenMonitor", "entry startMonitor");
        registerReceiver();
    }

    public final void registerReceiver() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, screenFilter);
    }


    /**
     * 停止监听屏幕的开关状态
     */
    public void stopMonitor() {
        if (receiver != null) {
            PlayerLog.logInfo("LiveScreenMonitor", "entry stopMonitor,mScreenReceiver != null");
            context.unregisterReceiver(receiver);
            receiver = null;
            listener = null;
        }
    }


    public interface ScreenStateListener {

        void onScreenOn();

        void onUserPresent();

        void onScreenOff();
    }


    /**
     * Inner class, so it reads the monitor's current listener. The null check drops broadcasts
     * that arrive after stopMonitor has cleared it.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            // SCREEN_ON while the keyguard is still shown is not forwarded; the listener hears of
            // it later through USER_PRESENT.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())  && !ScreenLockChecker.isScreenLocked(context)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                if (!ScreenLockChecker.isScreenLocked(context)) {
                    listener.onUserPresent();
                }
            }
        }
    }

    public static class ScreenLockChecker {
        public static boolean isScreenLocked(Context context) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return km.inKeyguardRestrictedInputMode();
        }
    }

}
