package com.meituan.android.mrn.config;

import com.facebook.react.bridge.WritableMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply getConfigKey; every other hook returns null unless overridden.
 */
public abstract class IMRNConfigProvider {
    public List<com.facebook.react.j_2> getExtraPackages() {
        return null;
    }

    public List<com.facebook.react.j_2> getPackages() {
        return null;
    }

    /**
     * By default this is a single entry under the subclass's config key, with a null value.
     */
    public List<ConfigEntry> getConfigEntries() {
        ConfigEntry modulePlugin = new ConfigEntry(getConfigKey(), null);
        return Collections.singletonList(modulePlugin);
    }

    public abstract String getConfigKey();

    public Map<String, String> getParams(String moduleName) {
        return null;
    }


    public Map<String, String> getParamsWithMap(String moduleName, WritableMap paramsMap) {
        return null;
    }


    /**
     * Falls back to the module-independent entries.
     */
    public List<ConfigEntry> getModuleConfigEntries(String moduleName) {
        return getConfigEntries();
    }
}
