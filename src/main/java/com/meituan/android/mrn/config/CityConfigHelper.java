package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.android.mrn.config.city.CityConfig;

public class CityConfigHelper {
    public static CityConfig getCityConfig(Context context) {
        // A city config set on the registry wins over the provider's one.
        if (MRNConfigRegistry.getInstance().getCityConfig() != null) {
            return MRNConfigRegistry.getInstance().getCityConfig();
        }
        return MRNProviderFactory.getProvider().getCityConfig(context);
    }
}
