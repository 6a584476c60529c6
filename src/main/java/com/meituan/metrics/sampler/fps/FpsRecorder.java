package com.meituan.metrics.sampler.fps;

import com.meituan.metrics.sampler.MetricsSampler;

import java.util.Map;

public interface FpsRecorder extends MetricsSampler {
    void recordValue(Object fpsValue);

    void recordPage(String pageName);

    void recordWithTags(String pageName, Map<String, Object> tags);
}
