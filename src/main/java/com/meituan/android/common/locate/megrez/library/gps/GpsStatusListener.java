/*
 * Callback contract through which GPS detectors report each fix and the loss or return of fixes.
 */
package com.meituan.android.common.locate.megrez.library.gps;

import android.location.Location;

/**
 * Told by the GPS detectors when GPS fixes come, stop coming (lost) or come back (got).
 */
public interface GpsStatusListener {

    void onNewGpsLocationGot(Location location);

    void onGpsLost();

    void onGpsGot();
}
