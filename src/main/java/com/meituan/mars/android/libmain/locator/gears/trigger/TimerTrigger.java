/*
 * Asks for a new location when reports go quiet. onStart starts a 10000 ms DelayedTask at once and
 * registers a LocationProvider listener. Every location from any source restarts that task, and
 * when the task runs it calls onStartRequest. onStop cancels the task and removes the listener.
 */
package com.meituan.mars.android.libmain.locator.gears.trigger;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.locator.gears.trigger.TriggerManager.TriggerCallback;
import com.meituan.mars.android.libmain.provider.LocationProvider;
import com.meituan.mars.android.libmain.provider.LocationProvider.LocationListener2;
import com.meituan.mars.android.libmain.utils.DelayedTask;

/**
 * 定时触发器,在上次上报后设置定时,未有上报结果,触发回调
 */
public class TimerTrigger implements Trigger {

    public DelayedTask timer;
    public LocationListener2 listener;

    public TimerTrigger(final TriggerCallback callback) {
        this.listener = new LocationListener2() {

            @Override
            public void onLocationChanged(MtLocation loc) {
                // Restarting on each report pushes the request back, so it fires only after 10
                // seconds with no report at all.
                TimerTrigger.this.timer.restart();
            }
        };
        DelayedTask delayedTask = new DelayedTask();
        delayedTask.setDelay(10000L);
        delayedTask.setTask(new Runnable() {
            @Override
            public void run() {
                callback.onStartRequest();
            }
        });
        this.timer = delayedTask;
    }

    @Override
    public void onStart() {
        // The timer starts before the listener is added, so a report arriving right away restarts
        // a countdown that is already running.
        this.timer.startNow();
        LocationProvider.getInstance().addListener(this.listener);
    }

    @Override
    public void onStop() {
        this.timer.stop();
        LocationProvider.getInstance().removeListener(this.listener);
    }
}
