/*
 * Hands each locator result to the registered listeners and keeps the newest one for
 * getLastLocation. Listeners sit in a list guarded by its own lock, with no duplicates. record
 * calls them in registration order on the caller's thread.
 */
package com.meituan.mars.android.libmain.provider;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hub of every result a locator produces (BaseLocator.updateLocation records each one). Triggers
 * and the track recorder listen here.
 */
public class LocationProvider {
    public static final LocationProvider INSTANCE = new LocationProvider();

    public final List<LocationListener2> listeners = new ArrayList<>();
    public volatile MtLocation lastLocation;

    public interface LocationListener2 {
        void onLocationChanged(MtLocation location);
    }

    public static LocationProvider getInstance() {
        return INSTANCE;
    }

    public void addListener(LocationListener2 listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(LocationListener2 listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public MtLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Keeps the result and hands it to every listener; a failing listener does not stop the rest.
     */
    public void record(MtLocation location) {
        if (location == null) {
            return;
        }
        // Stored before any listener runs, so a listener calling getLastLocation already sees this
        // result.
        lastLocation = location;
        List<LocationListener2> copy;
        synchronized (listeners) {
            // Listeners are called on a copy taken under the lock. A listener can then add or
            // remove listeners during its callback without a ConcurrentModificationException, and
            // registrations from other threads are not blocked while callbacks run.
            copy = new ArrayList<>(listeners);
        }
        for (LocationListener2 listener : copy) {
            try {
                listener.onLocationChanged(location);
            } catch (Throwable e) {
                LogUtils.log(LocationProvider.class, e);
            }
        }
    }
}
