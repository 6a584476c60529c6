package com.sankuai.meituan.android.knb.preload;

import com.dianping.titans.service.Util;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.ISerializer;

/**
 * Converts PreloadEntity to and from the JSON string kept under titans_preload.
 */
public class PreloadEntitySerializer implements ISerializer<PreloadEntity> {
    @Override
    public PreloadEntity deserializeFromString(String string) {
        // The anonymous subclass keeps the generic type available at runtime for parsing.
        return Util.fromJson(string, new TypeToken<PreloadEntity>() {
        }.getType());
    }

    @Override
    public String serializeAsString(PreloadEntity entity) {
        return Util.toJsonString(entity);
    }
}
