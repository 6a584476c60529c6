package com.drarevel.android.adx;

/**
 * Environment values and services that the banner code reads for requests, event tracking and
 * image loading.
 */
public interface AdvertConfig {
    /**
     * get the env channel id
     *
     * @return channel id
     */
    String getChannelId();

    /**
     * return the user Id
     */
    String getUserId();

    EventTracker getEventTracker();

    /**
     * get the city Id of current environment
     *
     * @return city id
     */
    String cityId();

    AdvertImageLoader getImageLoader();

    String uuid();
}
