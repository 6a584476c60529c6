/*
 * Turns the end of a stream of GPS fixes into a stop request. A listener on LocationProvider sees
 * every reported location and restarts a 2000 ms DelayedTask on the LocateWorker looper whenever
 * the location's extras say it came from "gps". When that task runs, it calls onStopRequest and
 * stops itself. onStart only adds the listener, so the timer is first armed by the first GPS
 * report, not by starting the trigger.
 */
package com.meituan.mars.android.libmain.locator.gears.trigger;

import android.os.Bundle;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.locator.gears.trigger.TriggerManager.TriggerCallback;
import com.meituan.mars.android.libmain.provider.LocationProvider;
import com.meituan.mars.android.libmain.provider.LocationProvider.LocationListener2;
import com.meituan.mars.android.libmain.utils.DelayedTask;
import com.meituan.mars.android.libmain.utils.LocateWorker;

/**
 * GPS定位触发
 * 监听GPS的位置上报
 */
public class GpsLocationTrigger implements Trigger {

    public DelayedTask timer;
    public LocationListener2 listener;
    public TriggerCallback callback;

    public GpsLocationTrigger(TriggerCallback callback) {
        DelayedTask delayedTask = new DelayedTask(LocateWorker.getInstance().getLooper());
        delayedTask.setTask(new Runnable() {
            @Override
            public void run() {
                GpsLocationTrigger.this.callback.onStopRequest();
                // Stopping after the request limits the callback to one call per quiet period; the
                // next GPS report arms the timer again.
                GpsLocationTrigger.this.timer.stop();
            }
        });
        delayedTask.setDelay(2000L);
        this.timer = delayedTask;

        this.listener = new LocationListener2() {
            @Override
            public void onLocationChanged(MtLocation loc) {
                Bundle bundle = loc.getExtras();
                // A location without extras cannot be tagged by source, so it is ignored and does
                // not touch the timer.
                if (bundle == null) {
                    return;
                }
                if ("gps".equals(bundle.getString("from"))) {
                    GpsLocationTrigger.this.timer.restart();//收到GPS上报后重新计时
                }
            }
        };
        this.callback = callback;
    }

    @Override
    public void onStart() {
        LocationProvider.getInstance().addListener(this.listener);
    }

    @Override
    public void onStop() {
        // The timer is stopped before the listener is removed, so a pending stop request is
        // dropped when the trigger shuts down.
        this.timer.stop();
        LocationProvider.getInstance().removeListener(this.listener);
    }
}
