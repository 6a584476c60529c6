package com.meituan.android.movie.tradebase.bridge.holder;

import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.serviceloader.ProviderLoader;

public final class EnvironmentHolder {

    /**
     * Volatile so that the double-checked lock publishes a fully built instance.
     */
    public static volatile IEnvironment environment = null;

    /**
     * Loaded lazily under the class lock. A null result is retried on the next call.
     */
    public static IEnvironment getEnvironment() {
        if (environment == null) {
            synchronized (EnvironmentHolder.class) {
                if (environment == null) {
                    environment = ProviderLoader.load(ApplicationContextHolder.getAppContext(), IEnvironment.class);
                }
            }
        }
        return environment;
    }
}
