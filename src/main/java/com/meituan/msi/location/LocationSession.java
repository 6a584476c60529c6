/*
 * A location request that, once start is given a Listener, reports each fix or error to it until
 * stop is called. getLastLocation returns the most recent fix.
 */
package com.meituan.msi.location;

import com.meituan.msi.api.location.MsiLocation;

/**
 * A running location request: it delivers fixes to its listener until stopped.
 */
public interface LocationSession {

    interface Listener {
        void onLocation(MsiLocation location);

        void onError(int code, String message);
    }

    void start(Listener listener);

    void stop();

    /**
     * The last fix delivered, or null.
     */
    MsiLocation getLastLocation();
}
