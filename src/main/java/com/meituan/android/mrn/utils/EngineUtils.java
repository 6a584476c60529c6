/*
 * register records an engine for each React context in a weak map and also makes it the current
 * engine. getEngine looks an engine up by context, and getCurrentEngine reads the last one
 * registered.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.engine.EngineEvent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Which engine (bundle and component) runs behind a React context.
 */
public class EngineUtils {
    public static final Map<ReactContext, EngineEvent> engines = new WeakHashMap<>();
    public static volatile EngineEvent current;

    public static synchronized void register(ReactContext context, EngineEvent engine) {
        if (context != null) {
            engines.put(context, engine);
        }
        // Updated even for a null context, so current follows the latest register call; volatile
        // lets getCurrentEngine read it without the lock.
        current = engine;
    }

    public static synchronized EngineEvent getEngine(ReactContext context) {
        return context == null ? null : engines.get(context);
    }

    /**
     * The engine that started last, or null.
     */
    public static EngineEvent getCurrentEngine() {
        return current;
    }
}
