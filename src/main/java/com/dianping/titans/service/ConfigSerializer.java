package com.dianping.titans.service;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.ISerializer;

/**
 * Generic codec that passes strings and objects through Util's JSON helpers.
 */
public class ConfigSerializer<T> implements ISerializer<T> {
    @Override
    public T deserializeFromString(String s) {
        return Util.fromJson(s, new TypeToken<T>() {
        }.getType());
    }

    @Override
    public String serializeAsString(T object) {
        return Util.toJsonString(object);
    }
}
