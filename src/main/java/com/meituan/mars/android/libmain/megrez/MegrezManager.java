package com.meituan.mars.android.libmain.megrez;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.request.RequestListener;
import com.meituan.mars.android.libmain.utils.DelayedTask;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LogUtils;

/**
 * Static state shared by all callers. Every public entry point checks MegrezInit.isReady first.
 */
public class MegrezManager {

    public static RequestListener requestListener;

    public static InertialLocation lastLocation;

    public static DelayedTask timer;

    public static InertialLocation setLastLocation(InertialLocation l) {
        lastLocation = l;
        return l;
    }

    /**
     * Returns null when not ready, before any fix arrives, or after stop.
     */
    public synchronized static InertialLocation getCurrentLocation() {
        if (!isEnabled()) {
            return null;
        }
        LogUtils.d("MegrezManager getCurrentLocation");
        return lastLocation;
    }

    public synchronized static boolean isEnabled() {
        return MegrezInit.isReady();
    }

    public synchronized static boolean start(Location location, double correctedDirection,
            int pressure) {
        if (!isEnabled()) {
            return false;
        }
        LogUtils.d("MegrezManager start");
        ListenerHub.getInstance().onLocationStart(location, correctedDirection, pressure);
        RequestConfig requestConfig = new RequestConfig(false, 500L,
                new RequestConfig.StartLocation(location, correctedDirection, pressure, 0.0));
        // Created once and reused, so the listener stop passes to removeUpdate is the one given to
        // requestUpdate.
        if (requestListener == null) {
            requestListener = new RequestListener() {
                @Override
                public void onDataReceive(InertialLocation inertialLocation) {
                    // A null update keeps the previous location.
                    if (inertialLocation == null) {
                        return;
                    }
                    LogUtils.d("MegrezManager onDataReceive:"
                            + inertialLocation.getLatitude() + ","
                            + inertialLocation.getLongtitude());
                    setLastLocation(inertialLocation);
                }

                @Override
                public void onInnerErrorHappend(int errorCode) {
                    ListenerHub.getInstance().onInnerErrorHappend(errorCode);
                }

                @Override
                public void onPdrStart() {
                }

                @Override
                public void onPdrStop() {
                }
            };
        }
        boolean result = SensorAPI.getInstance().requestUpdate(requestConfig, requestListener);
        LogUtils.d("MegrezManager start" + result);

        // Created once with a 1000 ms delay on the LocateWorker looper. Its task reports
        // getCurrentLocation, which may be null; the recorder ignores null.
        if (timer == null) {
            final DelayedTask task = new DelayedTask(LocateWorker.getInstance().getLooper());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ListenerHub.getInstance().onInertialLocation(getCurrentLocation());
                }
            };
            task.setTask(runnable);
            task.setDelay(1000L);
            timer = task;
        }
        timer.startNow();

        return result;
    }

    public synchronized static boolean stop(String reason) {
        if (!isEnabled()) {
            // When not ready, stop returns false without removing the request or stopping the
            // timer.
            return false;
        }
        ListenerHub.getInstance().onStop(reason);
        SensorAPI.getInstance().removeUpdate(requestListener);
        // Cleared so getCurrentLocation and getAltitude report no fix until the next
        // onDataReceive.
        lastLocation = null;
        if (timer != null) {
            timer.stop();
        }
        return true;
    }

    /**
     * location must be non-null; it is read for the log line before the hub's null check.
     */
    public static void onPassiveGps(Location location) {
        if (!isEnabled()) {
            return;
        }
        LogUtils.d("MegrezManager onPassiveGpsGot:" + location.getLatitude() + ","
                + location.getLongitude());

        ListenerHub.getInstance().onLocation(location);
    }

    /**
     * Returns 0 when not ready or with no fix, which cannot be told apart from a real altitude of
     * 0.
     */
    public static float getAltitude() {
        if (!isEnabled()) {
            return 0;
        }
        // Read once into a local, because onDataReceive may replace lastLocation and this method
        // is not synchronized.
        InertialLocation location = lastLocation;
        if (location == null) {
            return 0;
        }
        float altitude = (float) location.getAltitude();
        LogUtils.d("MegrezManager getAltitude:" + altitude);
        return altitude;
    }

}
