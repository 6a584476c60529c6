package com.meituan.mars.android.collector.utils;

/**
 * The collector's log calls: the location SDK's logger under the COLLECTOR category.
 */
public class LogUtils extends com.meituan.mars.android.libmain.utils.LogUtils.Collector {
}
