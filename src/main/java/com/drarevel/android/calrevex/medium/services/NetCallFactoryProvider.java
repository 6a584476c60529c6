package com.drarevel.android.calrevex.medium.services;

import android.content.Context;

import com.calrevex.base.network.NetworkSwitch;
import com.drarevel.android.serviceimpl.cachednet.ICallFactoryProvider;
import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

/**
 * Hands the cached-net layer whatever NetworkSwitch returns, asked again on every call and never
 * stored here.
 */
public class NetCallFactoryProvider implements ICallFactoryProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public RawCallFactories.Factory getCallFatory() {
        return NetworkSwitch.callFactory();
    }
}
