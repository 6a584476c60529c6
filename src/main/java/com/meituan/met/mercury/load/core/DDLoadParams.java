/*
 * A string map with a chaining put. A repeated key replaces its value, and get returns null for an
 * absent key.
 */
package com.meituan.met.mercury.load.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra parameters of a resource request (e.g. a version to pin), sent along to the resource
 * server.
 */
public class DDLoadParams {
    public final Map<String, String> params = new HashMap<>();

    public DDLoadParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String get(String key) {
        return params.get(key);
    }
}
