package com.meituan.metrics.sampler.cpu;

import com.meituan.metrics.util.MetricJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessCpuEvent extends CpuEvent {
    public String processName;

    public ProcessCpuEvent(String processName) {
        this.processName = processName;
    }

    @Override
    public void writeJson(JSONObject root) throws JSONException {
        JSONArray metricList = new JSONArray();
        JSONObject extra = new JSONObject();
        extra.put("processName", processName);
        metricList.put(MetricJsonUtils.buildMetric("mobile.process.cpu", VALUE_FORMAT.format(getValue()), extra, timestamp));
        root.put("metrics", metricList);
    }

    @Override
    public String getType() {
        return "mobile.process.cpu";
    }

    public String getProcessName() {
        return processName;
    }
}
