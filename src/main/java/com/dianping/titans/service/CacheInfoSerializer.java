package com.dianping.titans.service;

import com.meituan.android.cipstorage.ISerializer;

/**
 * JSON codec for CacheInfo, used by CacheManager when storing entries per scope.
 */
public class CacheInfoSerializer implements ISerializer<CacheInfo> {
    @Override
    public CacheInfo deserializeFromString(String s) {
        return Util.fromJson(s, CacheInfo.class);
    }

    @Override
    public String serializeAsString(CacheInfo object) {
        return Util.toJsonString(object);
    }
}
