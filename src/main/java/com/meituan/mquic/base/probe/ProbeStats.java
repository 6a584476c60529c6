package com.meituan.mquic.base.probe;

import com.meituan.android.cipstorage.ISerializer;

/**
 * Plain holder of per-host probe counters. The fields are public and unsynchronized.
 */
public class ProbeStats implements ISerializer {
    public int successCount;
    public String host;
    public int failureCount;
    public int rttMillis;
    public int errorCode;
    public int retryCount;


    @Override
    public String serializeAsString(Object o) {
        return null;
    }

    @Override
    public Object deserializeFromString(String s) {
        return null;
    }
}
