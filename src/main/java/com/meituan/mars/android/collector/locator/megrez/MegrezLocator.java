/*
 * Adapts the engine behind MegrezManager to InertialCore. The instance registers with ListenerHub
 * when it is built, and start hands the engine the start position and its bearing. Each engine
 * position then comes back through onInertialLocation, where it is turned into a Location and
 * passed to the callback. The running flag is set by start and cleared by stop, and it decides
 * whether engine positions are forwarded at all. Other engine events are received but ignored, and
 * engine errors are only logged.
 */
package com.meituan.mars.android.collector.locator.megrez;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.mars.android.collector.locator.InertialCore;
import com.meituan.mars.android.collector.locator.InertialLocator;
import com.meituan.mars.android.collector.utils.LogUtils;
import com.meituan.mars.android.libmain.megrez.ListenerHub;
import com.meituan.mars.android.libmain.megrez.MegrezListener;
import com.meituan.mars.android.libmain.megrez.MegrezManager;
import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;

/**
 * The megrez inertial engine (through MegrezManager) as the collector's InertialCore. Each
 * engine position is handed to the callback as a Location of provider "inertial".
 */
public class MegrezLocator implements InertialCore, MegrezListener {
    public Context context;
    public InertialLocator owner;
    public LocationCallback callback;
    /**
     * Volatile so that the value written by start and stop is seen by whichever thread delivers
     * onInertialLocation.
     */
    public volatile boolean running = false;

    public MegrezLocator(Context context, InertialLocator owner) {
        this.context = context;
        this.owner = owner;
        // Registration happens before any start, which is why incoming positions must be filtered
        // by running.
        ListenerHub.getInstance().addListener(this);
    }

    @Override
    public boolean isAvailable() {
        return MegrezManager.isEnabled() && DeviceInfoProvider.getInstance(context).isSensorSupported();
    }

    @Override
    public boolean start(Location startLocation) {
        if (startLocation == null) {
            return false;
        }
        // running takes the result of MegrezManager.start, so after a refused start every later
        // position is dropped.
        running = MegrezManager.start(startLocation, startLocation.getBearing(), 0);
        return running;
    }

    @Override
    public void stop(String reason) {
        // Cleared before the engine is stopped, so positions arriving while it shuts down are
        // already ignored.
        running = false;
        MegrezManager.stop(reason);
    }

    @Override
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInertialLocation(InertialLocation inertial) {
        // The callback is read once into a local, so a setCallback(null) between the check and the
        // call cannot lead to a null being invoked.
        LocationCallback cb = callback;
        if (!running || cb == null || inertial == null || !inertial.hasValidCoords()) {
            return;
        }
        Location location = new Location("inertial");
        location.setLatitude(inertial.getLatitude());
        location.setLongitude(inertial.getLongtitude());
        location.setAltitude(inertial.getAltitude());
        location.setAccuracy((float) inertial.getCep());
        location.setSpeed((float) inertial.getSpeed());
        location.setBearing(inertial.getBearing());
        // Stamped with the time of receipt, not with a time from the engine.
        location.setTime(System.currentTimeMillis());
        location.setExtras(new Bundle());
        // A failing callback is caught and logged here, so it does not escape into the hub's
        // delivery.
        try {
            cb.onLocationGot(location);
        } catch (Throwable e) {
            LogUtils.log(MegrezLocator.class, e);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onLocation(Location location) {
    }

    @Override
    public void onLocationStart(Location location, double correctedDirection, int pressure) {
    }

    @Override
    public void onStop(String retMessage) {
    }

    @Override
    public void onDefaultState(String retMessage) {
    }

    @Override
    public void onSdkStop(String retMessage) {
    }

    @Override
    public void onInnerErrorHappend(int errorCode) {
        // An error does not change running; the session goes on until stop is called.
        LogUtils.d("MegrezLocator engine error " + errorCode);
    }
}
