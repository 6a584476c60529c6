package com.meituan.android.mrn.config;

import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;

public class MRNProviderFactory {
    public volatile static MRNConfigProvider defaultProvider = null;

    /**
     * A provider set on the registry takes precedence over the default one.
     */
    public static MRNConfigProvider getProvider() {
        if (MRNConfigRegistry.getInstance().getConfigProvider() != null) {
            return MRNConfigRegistry.getInstance().getConfigProvider();
        }
        return MRNProviderFactory.getDefaultProvider();
    }


    /**
     * Uses the first service-loaded provider, else the fallback provider.
     */
    public static MRNConfigProvider getDefaultProvider() {
        // Resolved once; later calls return the cached provider even if the loadable services
        // change.
        if (defaultProvider == null) {
            synchronized (ConfigLock.class) {
                if (defaultProvider == null) {
                    List<MRNConfigProvider> serviceProviders = ServiceLoaderManager.loadServices(MRNConfigProvider.class, null);
                    // Only the first loaded service is used; any others are ignored.
                    if (serviceProviders != null && serviceProviders.size() > 0) {
                        defaultProvider = serviceProviders.get(0);
                    }
                    // Guarantees a non-null provider even when service loading yields nothing.
                    if (defaultProvider == null) {
                        defaultProvider = FallbackConfigProvider.getInstance();
                    }
                }
            }
        }
        return defaultProvider;
    }
}
