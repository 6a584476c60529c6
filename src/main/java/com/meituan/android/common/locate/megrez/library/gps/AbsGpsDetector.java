package com.meituan.android.common.locate.megrez.library.gps;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base for GPS detectors: fans got, lost and new-fix events out to listeners and keeps the newest
 * fix for inertial start.
 */
public abstract class AbsGpsDetector {

    public Location mLastGpsLocation;

    /**
     * Copy-on-write: notify loops walk a snapshot, so listeners added or removed during a callback
     * take effect on the next event.
     */
    public CopyOnWriteArrayList<GpsStatusListener> mGpsListeners = new CopyOnWriteArrayList<>();

    public GpsStatusListener innerListener = new GpsStatusListener() {
        @Override
        public void onGpsGot() {

        }

        @Override
        public void onGpsLost() {

        }

        @Override
        public void onNewGpsLocationGot(Location location) {
            mLastGpsLocation = location;
        }
    };

    /**
     * The inner listener is registered first, so mLastGpsLocation is updated before any other
     * listener hears of a new fix.
     */
    public AbsGpsDetector() {
        addInnerListener();
    }

    private void addInnerListener() {
        addGpsStatusListener(innerListener);
    }

    public void addGpsStatusListener(GpsStatusListener listener) {
        MegrezLogUtils.d(getTags() + "addGpsStatusListener");
        mGpsListeners.add(listener);
    }

    public void removeGpsStatusListener(GpsStatusListener listener) {
        MegrezLogUtils.d(getTags() + "removeGpsStatusListener");
        mGpsListeners.remove(listener);
    }

    /**
     * Returns null with no fix or a fix older than 10 s, comparing fix time with the wall clock.
     * Heading and motion type are set only when the fix carries bearing or speed.
     */
    public InertialLocation getInertLocationByGps() {
        if (mLastGpsLocation == null) {
            return null;
        }
        long stayTime = System.currentTimeMillis() - mLastGpsLocation.getTime();
        if (stayTime > 10 * 1000) {
            return null;
        }
        InertialLocation inertialLocation = new InertialLocation();
        if (mLastGpsLocation.hasBearing()) {
            inertialLocation.setInertHeadingFromGpsBearing(mLastGpsLocation.getBearing());
        }
        if (mLastGpsLocation.hasSpeed()) {
            float gpsSpeed = mLastGpsLocation.getSpeed();
            // E.g. 5 m/s gives type 1, while 8 m/s or more gives type 2.
            if (gpsSpeed < 8) {//8 m/s
                inertialLocation.setMotionType(1);
            } else {
                inertialLocation.setMotionType(2);
            }
        }
        return inertialLocation;
    }

    public abstract String getTags();

    public void notifyGpsSignalGot() {
        MegrezLogUtils.d(getTags() + "notifyGpsSignalGot");
        for (GpsStatusListener g : mGpsListeners) {
            g.onGpsGot();
        }
    }

    public void notifyGpsSignalLost() {
        MegrezLogUtils.d(getTags() + "notifyGpsLost");
        for (GpsStatusListener g : mGpsListeners) {
            g.onGpsLost();
        }
    }

    public void notifyNewGPSLocationGot(Location location) {
        MegrezLogUtils.d(getTags() + "notifyNewGPSLocationGot");
        for (GpsStatusListener g : mGpsListeners) {
            g.onNewGpsLocationGot(location);
        }
    }

}
