/*
 * The module reads its service lookup keys through this one call, and the map's contents come
 * entirely from the implementation.
 */
package com.meituan.android.movie.tradebase.bridge;

import java.util.Map;

/**
 * Supplied by the host app (com.calrevex.init.MovieServiceLoaderKeyImpl): maps a service name such
 * as "usercenter" to the key under which the host registered its implementation.
 */
public interface MovieServiceLoaderKey {
    Map<String, String> getServiceKeys();
}
