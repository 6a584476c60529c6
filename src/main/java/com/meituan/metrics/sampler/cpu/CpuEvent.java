package com.meituan.metrics.sampler.cpu;

import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.meituan.metrics.sampler.AbstractSampleEvent;
import com.meituan.metrics.util.MetricJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpuEvent extends AbstractSampleEvent {
    public String pageName;
    public double avgCpu;
    public int sampleCount;
    public double maxCpu;

    public CpuEvent() {
    }

    public CpuEvent(String pageName) {
        this.pageName = pageName;
    }

    public void addSample(double value) {
        avgCpu = (avgCpu * sampleCount + value) / (sampleCount + 1);
        if (maxCpu < value) {
            maxCpu = value;
        }
        sampleCount++;
        MetricxLogger.getInstance().log("CpuEvent ", new Object[]{toString()});
    }

    @Override
    public double getValue() {
        return avgCpu;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public boolean isValid() {
        return avgCpu > 0;
    }

    public double getMaxCpu() {
        return maxCpu;
    }

    @Override
    public void writeJson(JSONObject root) throws JSONException {
        JSONArray metricList = new JSONArray();
        JSONObject extra = new JSONObject();
        extra.put("pageName", pageName);
        metricList.put(MetricJsonUtils.buildMetric("mobile.cpu.avg", VALUE_FORMAT.format(avgCpu), extra, timestamp));
        metricList.put(MetricJsonUtils.buildMetric("mobile.cpu.max", VALUE_FORMAT.format(maxCpu), extra, timestamp));
        root.put("metrics", metricList);
    }

    @Override
    public String getType() {
        return "mobile.cpu.v2";
    }
}
