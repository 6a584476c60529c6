/*
 * Per-request callbacks of the inertial engine: location results, error codes, and the start and
 * stop of dead reckoning.
 */
package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * Receives the inertial engine's results for one request (SensorAPI.requestUpdate).
 */
public interface RequestListener {

    void onDataReceive(InertialLocation inertialLocation);

    void onInnerErrorHappend(int errorCode);

    /**
     * The engine started dead reckoning for this request.
     */
    void onPdrStart();

    void onPdrStop();
}
