package com.meituan.android.movie.tradebase.bridge;

import androidx.annotation.Keep;

import com.drarevel.android.serviceloader.IProvider;

import java.util.Map;

@Keep
public interface MovieIUriQueryMapRules extends IProvider {
    /**
     * Keys are Class objects, so a subclass does not match an entry stored for its parent.
     */
    Map<Class<?>, String> getRuleMap();
}
