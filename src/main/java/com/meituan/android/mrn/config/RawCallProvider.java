package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.android.mrn.utils.MRNLogger;
import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

public class RawCallProvider {
    public static RawCallFactories.Factory getRawCallFactory(Context context) {
        final String TAG = "RawCallProvider@getInstance";
        // The registry's factory wins, else the provider's is used. Both paths record the chosen
        // class name in callFactoryInfo, tagged cf1 or cf2.
        RawCallFactories.Factory callFactory = MRNConfigRegistry.getInstance().getRawCallFactory();
        if (callFactory != null) {
            MRNLogger.callFactoryInfo = "cf1=" + callFactory.getClass().getSimpleName();
            MRNLogger.log(TAG, "getCallFactory1=" + callFactory);
        } else {
            callFactory = MRNProviderFactory.getProvider().getRawCallFactory(context);
            MRNLogger.callFactoryInfo = "cf2=" + ((callFactory != null) ? callFactory.getClass().getSimpleName() : "null");
            MRNLogger.log(TAG, "getCallFactory2=" + callFactory);
        }
        return callFactory;
    }

}
