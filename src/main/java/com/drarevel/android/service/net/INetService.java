package com.drarevel.android.service.net;

import com.drarevel.android.serviceloader.IProvider;

/**
 * Builds the Retrofit API services of the presentation modules. policy is a cache policy name
 * ("prefer_network", "force_network", anything else prefers the cache); expiry is a count of
 * seconds as a string (see CacheTimes).
 */
public interface INetService extends IProvider {
    <T> T create(Class<T> serviceClass, String policy, String expiry);
}
