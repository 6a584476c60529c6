/*
 * A shared singleton whose getCityId reads CityUtil on every call, so it reports the city selected
 * at that moment rather than a stored copy.
 */
package com.calrevex.base.network;

import com.calrevex.util.CityUtil;

/**
 * Values the network layer sends with the movie module's calls.
 */
public final class NetworkConfig {
    private static final NetworkConfig INSTANCE = new NetworkConfig();

    private NetworkConfig() {
    }

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    /** The id of the city the user selected. */
    public String getCityId() {
        return CityUtil.getCityId();
    }
}
