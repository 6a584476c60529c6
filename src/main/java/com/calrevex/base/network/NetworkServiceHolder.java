/*
 * Holds a settable lazy provider of the network service: getService returns null until setProvider
 * is called, and afterwards whatever the provider's get returns.
 */
package com.calrevex.base.network;

import com.dianping.nvnetwork.NVNetworkService;
import com.calrevex.base.LazyHolder;

public class NetworkServiceHolder {
    public static LazyHolder<NVNetworkService> provider;

    public static void setProvider(LazyHolder<NVNetworkService> provider) {
        NetworkServiceHolder.provider = provider;
    }

    public static NVNetworkService getService() {
        if(null == provider) {
            return null;
        }
        return provider.get();
    }
}
