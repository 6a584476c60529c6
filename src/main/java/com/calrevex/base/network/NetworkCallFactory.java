/*
 * Holds no state; each getInstance call asks NetworkSwitch.callFactory again instead of keeping
 * its result.
 */
package com.calrevex.base.network;

import com.sankuai.meituan.retrofit2.raw.a_2;

/**
 * The call factory the app's retrofit services send through (see {@link NetworkSwitch}).
 */
public final class NetworkCallFactory {

    private NetworkCallFactory() {
    }

    public static a_2.a_3 getInstance() {
        return NetworkSwitch.callFactory();
    }
}
