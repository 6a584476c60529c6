package com.sankuai.titans.statistics.base;

import com.google.gson.reflect.TypeToken;
import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.utils.AdvertConfigProvider;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Writes one annotated report-method argument into the entity builder.
 */
public abstract class ParamConverter<T> {

  /**
   * Convert a value to the StatisticsEntity parameter.
   */
  public abstract void writeTo(StatisticsEntity.Builder builder, T value);

  public static final class MapConverter<T> extends ParamConverter<T> {
    @Override
    public void writeTo(StatisticsEntity.Builder builder, T value) {
      Map<String, Object> valueMap;
      // Round-trips the value through JSON with the shared Gson, so any object becomes a
      // string-keyed map. A serialization failure is rethrown unchecked, with the value in the
      // message.
      try {
        String valueStr = AdvertConfigProvider.gson().toJson(value);
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        valueMap = AdvertConfigProvider.gson().fromJson(valueStr, type);
      } catch (Exception e) {
        throw new RuntimeException("Unable to convert" + value + "to valueMap", e);
      }

      builder.setValueMap(valueMap);
    }
  }

  public static final class StringConverter extends ParamConverter<String> {
    @Override
    public void writeTo(StatisticsEntity.Builder builder, String value) {
      builder.setDetail(value);
    }
  }

  public static final class LongConverter extends ParamConverter<Long> {
    @Override
    public void writeTo(StatisticsEntity.Builder builder, Long value) {
      builder.setTime(value);
    }
  }
}
