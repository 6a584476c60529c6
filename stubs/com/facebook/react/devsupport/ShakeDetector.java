// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// ShakeDetector: would open the dev menu on a shake; no sensor is listened to.
package com.facebook.react.devsupport;

public class ShakeDetector {
    public ShakeDetector() {
    }

    public void stop() {
    }
}
