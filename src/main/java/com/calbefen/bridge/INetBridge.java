package com.calbefen.bridge;

import com.drarevel.android.serviceloader.IProvider;
import com.meituan.android.movie.cache.MovieCache;
import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

/**
 * Call factory and cache provided through the service loader, obtained with
 * BridgeFactory.getNetBridge().
 */
public interface INetBridge extends IProvider {

    RawCallFactories.Factory getCallFactory();

    MovieCache getMovieCache();

}
