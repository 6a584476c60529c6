// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// RedBoxHandler: handles JS errors shown in the red box.
package com.facebook.react.devsupport;

public interface RedBoxHandler {
    void handleRedbox(String title, Object[] stack, String errorType);
}
