// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// DebugOverlayController: shows or hides the FPS/debug overlay.
package com.facebook.react.devsupport;

public interface DebugOverlayController {
    void setFpsDebugViewVisible(boolean visible);
}
