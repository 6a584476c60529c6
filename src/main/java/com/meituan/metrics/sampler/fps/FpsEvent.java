package com.meituan.metrics.sampler.fps;

import com.meituan.metrics.model.AbstractEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FpsEvent extends AbstractEvent {
    public float fps;
    public String pageName;

    public FpsEvent(float fps, String pageName, String fpsSource, Map<String, Object> tags) {
        this.fps = fps;
        this.pageName = pageName;
        if (this.tags == null) {
            this.tags = new HashMap<>();
        }
        if (tags != null) {
            this.tags.putAll(tags);
        }
        this.tags.put("techStack", fpsSource);
        this.tags.put("pageName", pageName);
    }

    @Override
    public void writeJson(JSONObject json) throws JSONException {
        json.put("type", getType());
        json.put("value", getValue());
        json.put("pageName", pageName);
    }

    @Override
    public double getValue() {
        return fps;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getType() {
        return "mobile.fps.scroll.avg.v2.n";
    }
}
