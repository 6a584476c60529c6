package com.meituan.android.mrn.config;

import com.dianping.dataservice.mapi.MapiFactory;
import com.meituan.android.mrn.MRNConfig;
import com.meituan.android.mrn.config.city.CityConfig;
import com.meituan.android.mrn.module.ModuleConfig;
import com.meituan.android.mrn.utils.RetrofitFactoryHelper;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

/**
 * Process-wide holder for values the host app sets. Getters return them as set, so null means not
 * configured, and the lookup helpers then fall back to the provider.
 */
public final class MRNConfigRegistry {

    public volatile static MRNConfigRegistry getInstance = null;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static final MRNConfigRegistry getInstance() {
        if (getInstance == null) {
            synchronized (MRNConfigRegistry.class) {
                if (getInstance == null) {
                    getInstance = new MRNConfigRegistry();
                }
            }
        }
        return getInstance;
    }

    public CityConfig cityConfig;
    public AppEnvironment appEnvironment;
    public RawCallFactories.Factory rawCallFactory;
    public Converter.Factory retrofitFactory;
    public MapiFactory mapiFactory;
    public MRNConfig mrnConfig;
    public ModuleConfig moduleConfig;
    public MRNConfigProvider configProvider;
    public ParamsProvider paramsProvider;

    public void setAppEnvironment(AppEnvironment appEnvironment) {
        this.appEnvironment = appEnvironment;
    }


    public RawCallFactories.Factory getRawCallFactory() {
        return rawCallFactory;
    }

    public CityConfig getCityConfig() {
        return cityConfig;
    }

    public Converter.Factory getRetrofitFactory() {
        // Unlike the other fields, this one is created on first call when nothing has been set.
        if (retrofitFactory == null) {
            retrofitFactory = RetrofitFactoryHelper.createConverterFactory();
        }
        return retrofitFactory;
    }

    public MapiFactory getMapiFactory() {
        return mapiFactory;
    }

    public MRNConfig getMrnConfig() {
        return mrnConfig;
    }

    public ModuleConfig getModuleConfig() {
        return moduleConfig;
    }

    public MRNConfigProvider getConfigProvider() {
        return configProvider;
    }

    public ParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    public void setRawCallFactory(RawCallFactories.Factory rawCallFactory) {
        this.rawCallFactory = rawCallFactory;
    }

    public void setCityConfig(CityConfig cityConfig) {
        this.cityConfig = cityConfig;
    }

}
