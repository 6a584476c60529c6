package com.zenvovia.bridge;

import android.content.Context;

import com.calrevex.base.network.CallFactoryProvider;
import com.calrevex.base.network.MovieCacheProvider;
import com.calbefen.bridge.INetBridge;

/**
 * Hands the shared cache and call factory to the bridge layer. Both come from static providers, so
 * init is not required.
 */
public class NetBridge implements INetBridge {
    @Override
    public void init(Context context) {

    }

    @Override
    public com.meituan.android.movie.cache.MovieCache getMovieCache() {
        return MovieCacheProvider.getMovieCache();
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.RawCallFactories.Factory getCallFactory() {
        return CallFactoryProvider.getCallFactory();
    }
}
