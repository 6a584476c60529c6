// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// DevServerHelper: would talk to the packager; keeps its settings and the bundle status provider.
package com.facebook.react.devsupport;

public class DevServerHelper {
    private final DevInternalSettings settings;
    private final String packageName;
    private final InspectorPackagerConnection.BundleStatusProvider bundleStatusProvider;

    public DevServerHelper(DevInternalSettings settings, String packageName,
            InspectorPackagerConnection.BundleStatusProvider bundleStatusProvider) {
        this.settings = settings;
        this.packageName = packageName;
        this.bundleStatusProvider = bundleStatusProvider;
    }
}
