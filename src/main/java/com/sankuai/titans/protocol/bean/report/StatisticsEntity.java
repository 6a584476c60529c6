package com.sankuai.titans.protocol.bean.report;

import java.util.Map;

/**
 * 统计数据类
 *
 */
public class StatisticsEntity {
    public final String name;
    public final Map<String, Object> valueMap;
    public final Long time;
    public final String detail;

    public static final class Builder {
        public String name;
        public Map<String, Object> valueMap;
        /**
         * Defaults to 1, not null, so an entity built without setTime has time 1.
         */
        public Long time = 1L;
        public String detail;

        public Builder() {
        }

        /**
         * Copies references only, so the builder and the source entity share one valueMap
         * instance.
         */
        public Builder(StatisticsEntity statisticsEntity) {
            this.name = statisticsEntity.name;
            this.valueMap = statisticsEntity.valueMap;
            this.time = statisticsEntity.time;
            this.detail = statisticsEntity.detail;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setValueMap(Map<String, Object> valueMap) {
            this.valueMap = valueMap;
            return this;
        }

        public Builder setTime(Long time) {
            this.time = time;
            return this;
        }

        public Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }


        public StatisticsEntity build() {
            // Only a null name is rejected. An empty name passes, and the other fields may stay
            // null.
            if (name == null) {
                throw new IllegalStateException("name is empty");
            }
            return new StatisticsEntity(this);
        }
    }

    /**
     * 构造函数
     *
     * @param builder 构建参数
     */
    public StatisticsEntity(Builder builder) {
        name = builder.name;
        valueMap = builder.valueMap;
        time = builder.time;
        detail = builder.detail;
    }

    @Override
    public String toString() {
        return "StatisticsEntity{" +
                "name='" + name + '\'' +
                ", valueMap=" + valueMap +
                ", time=" + time +
                ", detail='" + detail + '\'' +
                '}';
    }

    /**
     * The builder starts from this entity's values, including the shared valueMap.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    public Map<String, Object> getValueMap() {
        return valueMap;
    }

}
