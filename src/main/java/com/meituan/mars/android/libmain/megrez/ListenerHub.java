package com.meituan.mars.android.libmain.megrez;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards every callback to all registered listeners, in the order they were added.
 */
public class ListenerHub implements MegrezListener {

    public static ListenerHub instance = new ListenerHub();

    /**
     * CopyOnWriteArrayList lets listeners be added while a callback loop runs; each loop iterates
     * a snapshot taken when it starts.
     */
    public CopyOnWriteArrayList<MegrezListener> listeners = new CopyOnWriteArrayList<>();

    public static ListenerHub getInstance() {
        return instance;
    }

    @Override
    public void onReset() {
        for (MegrezListener l : listeners) {
            l.onReset();
        }
    }

    @Override
    public void onSdkStop(String retMessage) {
        for (MegrezListener l : listeners) {
            l.onSdkStop(retMessage);
        }
    }

    @Override
    public void onInnerErrorHappend(int errorCode) {
        for (MegrezListener l : listeners) {
            l.onInnerErrorHappend(errorCode);
        }
    }

    @Override
    public void onDefaultState(String message) {
        for (MegrezListener l : listeners) {
            l.onDefaultState(message);
        }
    }

    @Override
    public void onLocationStart(Location location, double correctedDirection,
            int pressure) {
        for (MegrezListener l : listeners) {
            l.onLocationStart(location, correctedDirection, pressure);
        }
    }

    @Override
    public void onStop(String retMessage) {
        for (MegrezListener l : listeners) {
            l.onStop(retMessage);
        }
    }

    @Override
    public void onInertialLocation(InertialLocation location) {
        for (MegrezListener l : listeners) {
            l.onInertialLocation(location);
        }
    }

    @Override
    public void onLocation(Location location) {
        for (MegrezListener l : listeners) {
            l.onLocation(location);
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice receives every event twice.
     */
    public void addListener(MegrezListener newListener) {
        listeners.add(newListener);
    }

}
