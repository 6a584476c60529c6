/*
 * Builder that holds the host application plus optional city and call-factory providers; each
 * setter returns the same object so calls chain. init first initializes MRNEnvironment with the
 * application, then pushes the non-null providers into the shared MRNConfigRegistry. The static
 * initialized flag is shared by all instances and turns true after any instance's init.
 */
package com.meituan.android.mrn.engine;

import android.app.Application;

import com.meituan.android.mrn.config.MRNConfigRegistry;
import com.meituan.android.mrn.config.city.CityConfig;
import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

/**
 * Collects the host's MRN settings (made by MrnEngineInitializer.with) and hands them to the
 * MRN config registry on init.
 */
public class MrnEngineConfig {

    /**
     * volatile so isInitialized sees init's write from any thread; nothing sets it back to false.
     */
    private static volatile boolean initialized;

    private final Application application;
    private Object config;
    private CityConfig cityProvider;
    private RawCallFactories.Factory callFactory;

    MrnEngineConfig(Application application) {
        this.application = application;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public Application getApplication() {
        return application;
    }

    /** The host's MRN config object. */
    public MrnEngineConfig setConfig(Object config) {
        this.config = config;
        return this;
    }

    public Object getConfig() {
        return config;
    }

    public MrnEngineConfig setCityProvider(CityConfig cityProvider) {
        this.cityProvider = cityProvider;
        return this;
    }

    /** The call factory MRN's network requests go through. */
    public MrnEngineConfig setCallFactory(RawCallFactories.Factory callFactory) {
        this.callFactory = callFactory;
        return this;
    }

    /**
     * Locks only this instance, so two separate configs can run init at the same time. Providers
     * left unset are skipped rather than cleared, so an earlier registration stays in place.
     */
    public synchronized void init() {
        com.meituan.android.mrn.common.MRNEnvironment.init(application);
        MRNConfigRegistry registry = MRNConfigRegistry.getInstance();
        if (cityProvider != null) {
            registry.setCityConfig(cityProvider);
        }
        if (callFactory != null) {
            registry.setRawCallFactory(callFactory);
        }
        // Set last, so isInitialized only reports true once the registry has been filled.
        initialized = true;
    }
}
