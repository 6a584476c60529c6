// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// DevSupportNames: which dev support manager class the app uses.
package com.facebook.react.devsupport;

public final class DevSupportNames {
    public static String managerName = "DevSupportManagerImpl";

    private DevSupportNames() {
    }
}
