package com.meituan.mars.android.libmain.updater;

import android.content.Context;

import com.meituan.mars.android.libmain.provider.NetworkRequester;

/**
 * Loads SDK config for a context using the network requester supplied.
 */
public interface ConfigLoader {

    void startUpdate(Context context);

    /**
     * Returns a ConfigLoader so calls can be chained.
     */
    ConfigLoader setNetworkRequester(NetworkRequester requester);

}
