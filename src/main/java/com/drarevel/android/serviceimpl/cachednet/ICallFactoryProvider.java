/*
 * A provider interface with one method returning the RawCallFactories.Factory. As an IProvider, an
 * implementation is obtained through the service loader.
 */
package com.drarevel.android.serviceimpl.cachednet;

import com.drarevel.android.serviceloader.IProvider;
import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

/**
 * Supplies the raw call factory (network stack) the cached-net Retrofit instance sends through.
 */
public interface ICallFactoryProvider extends IProvider {
    RawCallFactories.Factory getCallFatory();
}
