/*
 * Holds one network log entry, built through Builder and rendered as a single JSON object by
 * toString. The Builder setters return the builder so calls chain, and build hands the builder to
 * the constructor. The constructor copies the three references, not their contents, so later
 * changes to the same maps or JSON object still show in the output.
 */
package com.meituan.metrics.traffic.report;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One network log line: the environment, the tags and the request details, written as JSON.
 */
public class NetLogContent {
    public final Map<String, Object> env;
    public final Map<String, Object> tags;
    public final JSONObject details;

    public NetLogContent(Builder builder) {
        this.env = builder.env;
        this.tags = builder.tags;
        this.details = builder.details;
    }

    public static class Builder {
        public Map<String, Object> env;
        public Map<String, Object> tags;
        public JSONObject details;

        public Builder env(Map<String, Object> env) {
            this.env = env;
            return this;
        }

        public Builder tags(Map<String, Object> tags) {
            this.tags = tags;
            return this;
        }

        public Builder details(JSONObject details) {
            this.details = details;
            return this;
        }

        public NetLogContent build() {
            return new NetLogContent(this);
        }
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // Each part is added only when non-null, so an entry without tags has no "tags" key
            // instead of a null value.
            if (env != null) {
                json.put("env", new JSONObject(env));
            }
            if (tags != null) {
                json.put("tags", new JSONObject(tags));
            }
            if (details != null) {
                json.put("details", details);
            }
        } catch (JSONException ignore) {
        }
        // If a put throws, the keys added before it are kept, so the method always returns a JSON
        // string and never throws.
        return json.toString();
    }
}
