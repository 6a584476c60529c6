/*
 * Watches telephony events and turns cell location and service state changes into stop requests on
 * the shared TriggerCallback. The constructor builds a PhoneStateListener and fetches the
 * TelephonyManager. onStart subscribes the listener to cell location, signal strength and service
 * state events, and onStop drops every subscription. Signal strength events are subscribed but
 * only logged, so they never reach the callback.
 */
package com.meituan.mars.android.libmain.locator.gears.trigger;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.meituan.mars.android.libmain.locator.gears.trigger.TriggerManager.TriggerCallback;
import com.meituan.mars.android.libmain.utils.LogUtils;

/**
 * 基站定位监听,包括基站和信号变化
 */
public class CellTrigger implements Trigger {

    public PhoneStateListener listener;
    public TelephonyManager telephony;
    public TriggerCallback callback;

    public CellTrigger(Context context, TriggerCallback callback) {
        // The listener reads CellTrigger.this.callback only when an event arrives, so assigning
        // callback after the listener is built works as long as onStart runs after the
        // constructor.
        this.listener = new PhoneStateListener() {

            @Override
            public void onCellLocationChanged(CellLocation location) {
                super.onCellLocationChanged(location);
                LogUtils.d("CellTrigger cellLocationChanged");
                CellTrigger.this.callback.onStopRequest();
            }

            @Override
            public void onServiceStateChanged(ServiceState state) {
                super.onServiceStateChanged(state);
                LogUtils.d("CellTrigger serviceStateChanged");
                CellTrigger.this.callback.onStopRequest();
            }

            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                LogUtils.d("CellTrigger signalStrengthChanged");
            }
        };
        this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.callback = callback;
    }

    @Override
    public void onStart() {
        try {
            // Any Throwable from listen is logged and swallowed, which leaves the trigger inactive
            // without telling the caller.
            telephony.listen(listener,
                    PhoneStateListener.LISTEN_CELL_LOCATION
                            | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                            | PhoneStateListener.LISTEN_SERVICE_STATE
            );
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    @Override
    public void onStop() {
        try {
            // LISTEN_NONE removes every event subscription for this listener in one call.
            telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }
}
