/*
 * Turns Wi-Fi scan results and Wi-Fi state changes into stop requests, and keeps Wi-Fi scans
 * going. A receiver filtered on those two actions posts each broadcast to LocateWorker. There it
 * updates the Wi-Fi age on scan results and calls onStopRequest for both actions. A DelayedTask,
 * delayed by the scan interval loaded from WifiInfoProvider, calls startWifiScan, and the scan
 * results come back through the same receiver. onStart registers the receiver and starts the
 * timer; onStop undoes both.
 */
package com.meituan.mars.android.libmain.locator.gears.trigger;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.locator.gears.trigger.TriggerManager.TriggerCallback;
import com.meituan.mars.android.libmain.provider.WifiInfoProvider;
import com.meituan.mars.android.libmain.utils.DelayedTask;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LogUtils;

/**
 * wifi监听,包括wifi变化和wifi的定时扫描
 */
public class WifiTrigger implements Trigger {

    public Context context;
    public DelayedTask timer;
    public BroadcastReceiver receiver;
    public WifiInfoProvider settings;
    public TriggerCallback callback;
    public IntentFilter filter;

    public WifiTrigger(Context context, TriggerCallback callback) {
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                LocateWorker.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null intent or an empty action is logged and dropped before any action
                        // comparison.
                        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                            LogUtils.d("GearsLocatorintent or its action is null");
                            return;
                        }

                        String action = intent.getAction();
                        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)
                                || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                                LogUtils.d("GearsLocator wifi scan result available new");
                                // Only scan results refresh the Wi-Fi age; a state change goes
                                // straight to the callback.
                                WifiTrigger.this.settings.updateWifiAge();
                            } else {
                                LogUtils.d("GearsLocator wifi state change");
                            }

                            WifiTrigger.this.callback.onStopRequest();
                        } else {
                            LogUtils.d("GearsLocatoraction content is :" + action);
                        }
                    }
                });
            }
        };
        this.context = context;
        this.settings = WifiInfoProvider.getInstance(context);
        this.callback = callback;
        // The interval is read once, at construction, so a later change to the stored value
        // affects only triggers built afterwards.
        long scanInterval = WifiInfoProvider.getInstance(context).loadScanInterval();
        DelayedTask delayTask = new DelayedTask();
        delayTask.setDelay(scanInterval);
        delayTask.setTask(new Runnable() {

            @Override
            public void run() {
                settings.startWifiScan();
            }
        });
        this.timer = delayTask;
        this.filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    }

    @Override
    public void onStart() {
        try {
            // Passing ACCESS_WIFI_STATE as the broadcast permission accepts broadcasts only from
            // senders that hold it. The null scheduler delivers onReceive on the main thread,
            // which is why the receiver posts its work to LocateWorker.
            context.registerReceiver(receiver, filter, Manifest.permission.ACCESS_WIFI_STATE, null);
        } catch (Throwable t) {
            LogUtils.log(t);
        }

        // The timer starts even if registration failed, so scans still run with no receiver to see
        // their results.
        timer.startNow();
    }

    @Override
    public void onStop() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is logged; the timer is still stopped afterwards.
            context.unregisterReceiver(receiver);
        } catch (Throwable t) {
            LogUtils.log(t);
        }

        timer.stop();
    }
}
