package com.dianping.titans.service;

import com.google.gson.reflect.a_2;
import com.meituan.android.cipstorage.b0;

import java.util.List;

/**
 * Reads and writes a ServiceConfig list as one JSON string, using Util's JSON helpers in both
 * directions.
 */
public class ServiceConfigListSerializer implements b0<List<ServiceConfig>> {
    @Override
    public List<ServiceConfig> deserializeFromString(String s) {
        return Util.fromJson(s, new a_2<List<ServiceConfig>>() {
        }.getType());
    }

    @Override
    public String serializeAsString(List<ServiceConfig> list) {
        return Util.toJsonString(list);
    }
}
