package com.dianping.titans.service;

import com.dianping.titans.service.NetResult.OfflineBundle;
import com.meituan.android.cipstorage.ISerializer;

/**
 * JSON codec for OfflineBundle, used by CacheManager for the bundle info storage.
 */
public class OfflineBundleSerializer implements ISerializer<OfflineBundle> {
    @Override
    public OfflineBundle deserializeFromString(String s) {
        return Util.fromJson(s, OfflineBundle.class);
    }

    @Override
    public String serializeAsString(OfflineBundle object) {
        return Util.toJsonString(object);
    }
}
