package com.meituan.mars.android.libmain.megrez;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * Callbacks fanned out by ListenerHub; MegrezRecorder turns them into log lines.
 */
public interface MegrezListener {

    void onReset();

    void onLocation(Location location);

    void onLocationStart(Location location, double correctedDirection, int pressure);

    void onInertialLocation(InertialLocation location);

    void onStop(String retMessage);

    void onDefaultState(String retMessage);

    void onSdkStop(String retMessage);

    void onInnerErrorHappend(int errorCode);

}
