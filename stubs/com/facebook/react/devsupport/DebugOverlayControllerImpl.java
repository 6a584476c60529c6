// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// DebugOverlayControllerImpl: the overlay controller; no overlay is drawn.
package com.facebook.react.devsupport;

import com.facebook.react.bridge.ReactContext;

public class DebugOverlayControllerImpl implements DebugOverlayController {
    private final ReactContext reactContext;
    private boolean visible;

    public DebugOverlayControllerImpl(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public void setFpsDebugViewVisible(boolean visible) {
        // Only stores the flag, which nothing here reads; React Native adds or removes an FPS
        // view.
        this.visible = visible;
    }
}
