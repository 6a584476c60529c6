package com.sankuai.meituan.android.knb.preload;

import com.dianping.titans.service.Util;
import com.google.gson.reflect.a_2;
import com.meituan.android.cipstorage.b0;

/**
 * Converts PreloadEntity to and from the JSON string kept under titans_preload.
 */
public class PreloadEntitySerializer implements b0<PreloadEntity> {
    @Override
    public PreloadEntity deserializeFromString(String string) {
        // The anonymous subclass keeps the generic type available at runtime for parsing.
        PreloadEntity entity = Util.fromJson(string, new a_2<PreloadEntity>() {
        }.getType());
        return entity;
    }

    @Override
    public String serializeAsString(PreloadEntity entity) {
        String string = Util.toJsonString(entity);
        return string;
    }
}
