/*
 * Static registry for the app's location source. setLocationProvider stores a LazyHolder, and
 * getLocation builds that holder's value on first use. Until a provider is set, getLocation
 * returns null, so callers must check for it.
 */
package com.calrevex.base;

import rx.functions.Action1;

public final class LocationHolder {
    public static LazyHolder<LocationInfo2> locationProvider;

    public static void setLocationProvider(LazyHolder<LocationInfo2> provider) {
        locationProvider = provider;
    }

    public static LocationInfo2 getLocation() {
        if (locationProvider != null) {
            return locationProvider.get();
        }
        return null;
    }

    public interface LocationInfo2 {
        int getSelectedCityId();

        int getLocatedCityId();

        String getSelectedCityName();

        void requestLocation(Action1<CalrevexLocation> callback);

        String getLocatedCityName();

        double getLat();

        double getLng();
    }
}
