package com.dianping.titans.service;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.ISerializer;

import java.util.List;

/**
 * Reads and writes a ServiceConfig list as one JSON string, using Util's JSON helpers in both
 * directions.
 */
public class ServiceConfigListSerializer implements ISerializer<List<ServiceConfig>> {
    @Override
    public List<ServiceConfig> deserializeFromString(String s) {
        return Util.fromJson(s, new TypeToken<List<ServiceConfig>>() {
        }.getType());
    }

    @Override
    public String serializeAsString(List<ServiceConfig> list) {
        return Util.toJsonString(list);
    }
}
