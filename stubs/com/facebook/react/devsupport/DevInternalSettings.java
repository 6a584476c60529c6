// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// DevInternalSettings: the dev menu's switches, kept in memory.
package com.facebook.react.devsupport;

import android.content.Context;

public class DevInternalSettings {
    private final Context context;
    private boolean elementInspectorEnabled;
    private boolean samplingProfilerEnabled;

    /**
     * The listener is ignored, so the setters notify no one; React Native calls it when a setting
     * changes.
     */
    public DevInternalSettings(Context context, Object listener) {
        this.context = context;
    }

    public boolean isSamplingProfilerEnabled() {
        return samplingProfilerEnabled;
    }

    public void setSamplingProfilerEnabled(boolean enabled) {
        samplingProfilerEnabled = enabled;
    }

    public boolean isElementInspectorEnabled() {
        return elementInspectorEnabled;
    }

    public void setElementInspectorEnabled(boolean enabled) {
        elementInspectorEnabled = enabled;
    }

    public void onDestroy() {
    }
}
