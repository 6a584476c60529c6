/*
 * Narrow view of the request manager that a request wrapper uses to start or stop its engine
 * listener and to read the current inertial position.
 */
package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * What a request wrapper needs from the request manager: attach to / detach from the engine and
 * read its current position.
 */
public interface MegrezRequestController {

    InertialLocation getCurrentLocation();

    void startRealListener(BaseRequestWrapper wrapper);

    void stopRealListener(BaseRequestWrapper wrapper);
}
