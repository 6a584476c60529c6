package com.calbefen.net;

/**
 * The show module's name for com.calrevex.net.my.CacheDuration: how long a cached reply stays
 * valid, as value() units of timeUnit().
 */
public interface CacheDuration extends com.calrevex.net.my.CacheDuration {
}
