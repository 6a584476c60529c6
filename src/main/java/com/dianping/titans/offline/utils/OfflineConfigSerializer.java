package com.dianping.titans.offline.utils;

import com.dianping.titans.offline.bean.OfflineConfig;
import com.dianping.titans.service.Util;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.ISerializer;

/**
 * Converts OfflineConfig to and from JSON through Util for CIPStorageCenter reads and writes.
 */
public class OfflineConfigSerializer implements ISerializer<OfflineConfig> {

    public OfflineConfigSerializer() {
    }

    @Override
    public OfflineConfig deserializeFromString(String s) {
        return Util.fromJson(s, new TypeToken<OfflineConfig>() {
        }.getType());
    }

    @Override
    public String serializeAsString(OfflineConfig object) {
        return Util.toJsonString(object);
    }
}
