package com.calrevex.trade.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.util.AppEnvironment;
import com.meituan.android.movie.tradebase.bridge.MovieAppContext;

/**
 * movie 环境参数
 */
public class MovieAppContextImpl implements MovieAppContext {

    /**
     * Every getter reads this shared instance at call time. Nothing is cached in this class.
     */
    public AppEnvironment mAppContext = AppEnvironment.getInstance();

    @Override
    public void init(Context context) {
    }

    @Override
    public Context getContext() {
        // The context comes from ContextHolder. init() ignores the context it is given.
        return ContextHolder.getContext();
    }

    @Override
    public boolean debug() {
        Context context = getContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public long getLocateCityId() {
        return mAppContext.getLocatedCityId();
    }

    @Override
    public String getSelectedCityName() {
        return mAppContext.getSelectedCityName();
    }

    @Override
    public long getSelectedCityId() {
        return mAppContext.getSelectedCityId();
    }

    @Override
    public double getLat() {
        return mAppContext.getLatitude();
    }

    @Override
    public double getLng() {
        return mAppContext.getLongitude();
    }
}
