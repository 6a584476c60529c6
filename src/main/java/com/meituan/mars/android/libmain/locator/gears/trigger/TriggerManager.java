/*
 * Owns the five location triggers and routes their signals to a GearsLocator. All the triggers
 * share one TriggerCallback: onStartRequest forwards to the locator's onTimeOut, and onStopRequest
 * forwards to its onSignalChange. start and stop walk the list in insertion order and catch each
 * trigger's Throwable, so one failing trigger does not stop the rest from starting or stopping.
 */
package com.meituan.mars.android.libmain.locator.gears.trigger;

import android.content.Context;

import com.meituan.mars.android.libmain.locator.GearsLocator;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.ArrayList;

/**
 * 触发器管理
 */
public class TriggerManager {

    public TriggerCallback callback;
    public ArrayList<Trigger> triggers = new ArrayList<Trigger>();
    public GearsLocator locator;

    public TriggerManager(Context context, GearsLocator locator) {
        // The callback reads the locator field at call time, so building it before locator is
        // assigned works as long as no trigger fires during this constructor.
        this.callback = new TriggerCallback() {
            @Override
            public void onStartRequest() {
                TriggerManager.this.locator.onTimeOut();
            }

            @Override
            public void onStopRequest() {
                TriggerManager.this.locator.onSignalChange();
            }
        };
        this.locator = locator;
        // The triggers are only built here; nothing listens until start is called.
        this.triggers.add(new CellTrigger(context, this.callback));
        this.triggers.add(new GpsLocationTrigger(this.callback));
        this.triggers.add(new NetworkChangeTrigger(context, this.callback));
        this.triggers.add(new TimerTrigger(this.callback));
        this.triggers.add(new WifiTrigger(context, this.callback));
    }

    public void stop() {
        for (Trigger t : this.triggers) {
            try {
                t.onStop();
            } catch (Throwable th) {
                LogUtils.log(th);
            }
        }
    }

    public void start() {
        for (Trigger t : this.triggers) {
            try {
                t.onStart();
            } catch (Throwable th) {
                LogUtils.log(th);
            }
        }
    }

    public interface TriggerCallback {
        void onStartRequest();

        void onStopRequest();
    }
}
