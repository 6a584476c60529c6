/*
 * Reports a freshly connected Wi-Fi or mobile network as a stop request. The constructor fills an
 * IntentFilter with the Wi-Fi state, Wi-Fi network state and connectivity actions. onStart
 * registers the inner receiver with that filter and onStop unregisters it. The receiver hands each
 * broadcast to LocateWorker and acts there only on CONNECTIVITY_ACTION, so the two Wi-Fi actions
 * arrive but are dropped.
 */
package com.meituan.mars.android.libmain.locator.gears.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meituan.mars.android.libmain.locator.gears.trigger.TriggerManager.TriggerCallback;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LogUtils;

/**
 * 网络变化触发(wifi和cell的网络状态变化)
 */
public class NetworkChangeTrigger implements Trigger {

    public Context context;
    public BroadcastReceiver receiver;
    public IntentFilter filter = new IntentFilter();
    public TriggerCallback callback;

    public NetworkChangeTrigger(Context context, TriggerCallback callback) {
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.callback = callback;
        receiver = new NetworkConnectChangedReceiver();
        this.context = context;
    }

    @Override
    public void onStart() {
        try {
            context.registerReceiver(receiver, filter);
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    @Override
    public void onStop() {
        try {
            // Unregistering a receiver that is not registered, for example when onStop runs
            // without a successful onStart, throws IllegalArgumentException; it is logged here
            // instead of propagating.
            context.unregisterReceiver(receiver);
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    /**
     * GearsLocator注册广播,监听wifi状态和网络变化,停止定位
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The intent is captured as final so the check can run later on LocateWorker instead
            // of on the thread that delivered the broadcast.
            LocateWorker.getInstance().post(new Runnable() {

                @Override
                public void run() {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        // All four conditions must hold: non-null info, CONNECTED state,
                        // available, and type Wi-Fi or mobile. Other network types never produce a
                        // request.
                        if (info != null && NetworkInfo.State.CONNECTED == info.getState()
                                && info.isAvailable()
                                && (info.getType() == ConnectivityManager.TYPE_WIFI
                                || info.getType() == ConnectivityManager.TYPE_MOBILE)) {
                            callback.onStopRequest();
                        }
                    }
                }
            });
        }
    }
}
