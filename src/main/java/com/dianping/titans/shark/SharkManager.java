package com.dianping.titans.shark;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * Where the web container gets the Shark (long-connection) network from: the host registers
 * its Shark module at start-up. Until then pages cannot use Shark requests.
 */
public final class SharkManager {

    /** The host's Shark network: a call factory that sends requests over it. */
    public interface SharkModule {
        RawCall.Factory getRawCallFactory();
    }

    private static volatile SharkModule sharkModule;

    private SharkManager() {
    }

    public static void setSharkModule(SharkModule module) {
        sharkModule = module;
        SharkRetrofit.getInstance().reset();
    }

    public static SharkModule getSharkModule() {
        return sharkModule;
    }
}
