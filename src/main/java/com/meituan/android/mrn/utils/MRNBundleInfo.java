/*
 * Each getter reads the current engine from EngineUtils afresh and returns the field. It returns
 * an empty string when the engine, its bundle or the field is null, so callers can build strings
 * without null checks.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.mrn.engine.EngineEvent;

/**
 * The bundle and component of the MRN page that ran last (for error reports); "" when none.
 */
public class MRNBundleInfo {

    public static String getBundleName() {
        EngineEvent engine = EngineUtils.getCurrentEngine();
        return engine == null || engine.bundle == null || engine.bundle.name == null ? "" : engine.bundle.name;
    }

    public static String getBundleVersion() {
        EngineEvent engine = EngineUtils.getCurrentEngine();
        return engine == null || engine.bundle == null || engine.bundle.version == null ? "" : engine.bundle.version;
    }

    public static String getComponentName() {
        EngineEvent engine = EngineUtils.getCurrentEngine();
        return engine == null || engine.componentName == null ? "" : engine.componentName;
    }
}
