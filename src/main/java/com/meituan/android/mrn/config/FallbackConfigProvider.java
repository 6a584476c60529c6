package com.meituan.android.mrn.config;

import android.content.Context;

import com.dianping.dataservice.mapi.MapiFactory;
import com.meituan.android.mrn.component.mrnwebview.WebViewConfig;
import com.meituan.android.mrn.config.city.CityConfig;
import com.meituan.android.mrn.config.city.CityInfo;
import com.meituan.android.mrn.engine.MapiFactoryHelper;
import com.meituan.android.mrn.module.ModuleConfig;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

import okhttp3.OkHttpClient;

/**
 * Used when no provider is registered or service-loaded. It gives working network and city
 * defaults, and null for most other hooks.
 */
public class FallbackConfigProvider extends DefaultConfigProvider {

    /**
     * Double-checked singleton; relies on the volatile instance field below.
     */
    public static FallbackConfigProvider getInstance() {
        if (instance == null) {
            synchronized (FallbackConfigProvider.class) {
                if (instance == null) {
                    instance = new FallbackConfigProvider();
                }
            }
        }
        return instance;
    }

    public static volatile FallbackConfigProvider instance = null;

    /**
     * Synchronized so all callers share one OkHttp client; the context is not used.
     */
    public static synchronized RawCallFactories.Factory createRawCallFactory(Context context) {
        if (fallbackRawCallFactory == null) {
            fallbackRawCallFactory = OkHttp3CallFactory.create(new OkHttpClient());
        }
        return fallbackRawCallFactory;
    }

    public static RawCallFactories.Factory fallbackRawCallFactory;

    public static synchronized CityConfig createCityConfig() {
        if (fallbackCity == null) {
            // Placeholder city: id 0, and no info for any id.
            fallbackCity = new CityConfig() {
                @Override
                public long getCityId() {
                    return 0;
                }

                @Override
                public CityInfo getCityInfo(long cityId) {
                    return null;
                }
            };
        }
        return fallbackCity;
    }

    public static CityConfig fallbackCity;

    @Override
    public MapiFactory getMapiFactory(Context context) {
        return MapiFactoryHelper.getInstance().getMapiFactory(context);
    }

    @Override
    public RawCallFactories.Factory getRawCallFactory(Context context) {
        return createRawCallFactory(context);
    }

    @Override
    public CityConfig getCityConfig(Context context) {
        return createCityConfig();
    }

    @Override
    public ModuleConfig getModuleConfig(String moduleName) {
        return null;
    }

    @Override
    public String getDefaultString(String key) {
        // Empty string for every key rather than null.
        return "";
    }

    /**
     * 已废弃的接口
     */
    @Override
    public OnAnalyzeParamsListener getAnalyzeParamsListener() {
        return null;
    }

    @Override
    public WebViewConfig getWebViewConfig() {
        return null;
    }
}
