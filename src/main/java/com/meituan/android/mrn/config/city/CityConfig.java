/*
 * Host-implemented lookup: getCityId gives the current city, and getCityInfo resolves any id to
 * its details.
 */
package com.meituan.android.mrn.config.city;

/** The host's city: the current city id and the details of a city by id. */
public interface CityConfig {
    long getCityId();

    CityInfo getCityInfo(long cityId);
}
