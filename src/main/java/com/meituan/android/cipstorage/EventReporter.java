package com.meituan.android.cipstorage;

import java.util.Map;

/**
 * 打点上报
 */
public interface EventReporter {

    /**
     * Variants differ only in value type and in passing an extra duplicate flag and tid/nid
     * through.
     */
    void reportLong(String metricName, String type, long value, Map<String, Object> tags);

    void reportLongFlag(String metricName, String type, long value, Map<String, Object> tags, boolean duplicate);

    void reportDouble(String metricName, String type, double value, Map<String, Object> tags, boolean duplicate, String tid, String nid);

    void reportLongDetailed(String metricName, String type, long value, Map<String, Object> tags, boolean duplicate, String tid, String nid);

}
