package com.dianping.titans.service;

import com.meituan.android.cipstorage.ISerializer;

import java.lang.reflect.Type;

/**
 * Generic codec that passes strings and objects through Util's JSON helpers. Strings are read
 * into the type given at construction, as T itself is erased at run time.
 */
public class ConfigSerializer<T> implements ISerializer<T> {
    private final Type type;

    public ConfigSerializer(Type type) {
        this.type = type;
    }

    @Override
    public T deserializeFromString(String s) {
        return Util.fromJson(s, type);
    }

    @Override
    public String serializeAsString(T object) {
        return Util.toJsonString(object);
    }
}
