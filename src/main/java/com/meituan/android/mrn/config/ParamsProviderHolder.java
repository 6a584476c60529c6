package com.meituan.android.mrn.config;

import java.util.Map;

public class ParamsProviderHolder {
    public volatile static DefaultParamsProvider instance;

    public static ParamsProvider getParamsProvider() {
        if (MRNConfigRegistry.getInstance().getParamsProvider() != null) {
            return MRNConfigRegistry.getInstance().getParamsProvider();
        }

        // Lazily builds one shared default provider, whose getParams returns null, when none is
        // registered.
        synchronized (ParamsProvider.class) {
            if (instance == null) {
                instance = new DefaultParamsProvider();
            }
        }
        return instance;
    }

    public static class DefaultParamsProvider implements ParamsProvider {

        @Override
        public Map<String, String> getParams() {
            return null;
        }
    }
}
