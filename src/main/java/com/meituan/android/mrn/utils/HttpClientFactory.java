/*
 * Asks RawCallProvider for the host's factory on every call and uses it only when it is a
 * RawCall.Factory. A different type, null or any thrown error falls back to a_2.c().
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.mrn.common.MRNEnvironment;
import com.meituan.android.mrn.config.RawCallProvider;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The HTTP client MRN's own requests go through: the host's call factory (when it is a RawCall factory), else a plain
 * URLConnection one.
 */
public class HttpClientFactory {

    public static RawCall.Factory getCallFactory() {
        RawCall.Factory factory = null;
        try {
            Object hostFactory = RawCallProvider.getRawCallFactory(MRNEnvironment.getContext());
            if (hostFactory instanceof RawCall.Factory) {
                factory = (RawCall.Factory) hostFactory;
            }
        } catch (Throwable ignore) {
        }
        return factory != null ? factory : com.sankuai.meituan.retrofit2.callfactory.urlconnection.a_2.c();
    }
}
