/*
 * Subclasses supply value, page, type and their own JSON fields; toJson builds a JSONObject
 * through writeJson and adds the tags map under "tags" only when the subclass did not write that
 * key itself.
 */
package com.meituan.metrics.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One metric measured by the metrics module (CPU, FPS ...), with its page, tags and time.
 */
public abstract class AbstractEvent {
    public Map<String, Object> tags;
    /**
     * Set when the event object is created, not when it is reported.
     */
    public long timestamp = System.currentTimeMillis();

    public abstract double getValue();

    public abstract String getPageName();

    public abstract String getType();

    public abstract void writeJson(JSONObject json) throws JSONException;

    public boolean isValid() {
        return true;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A JSONException stops the filling and is swallowed, so the caller gets whatever was
            // written before it, possibly an empty object.
            writeJson(json);
            if (tags != null && !json.has("tags")) {
                json.put("tags", new JSONObject(tags));
            }
        } catch (JSONException ignore) {
        }
        return json;
    }

    @Override
    public String toString() {
        return getType() + "{page=" + getPageName() + ", value=" + getValue() + "}";
    }
}
