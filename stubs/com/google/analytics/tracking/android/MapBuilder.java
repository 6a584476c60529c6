// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), which no registry serves: an analytics service, so a plain stand-in that sends nothing.
// MapBuilder: builds the parameter map of a hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new HashMap<>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder b = new MapBuilder();
        b.set("&t", "event");
        b.set("&ec", category);
        b.set("&ea", action);
        b.set("&el", label);
        b.set("&ev", value == null ? null : String.valueOf(value));
        return b;
    }

    public MapBuilder set(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(map);
    }
}
