// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// ReactInstanceManagerHelper: what dev support asks of the React instance manager.
package com.facebook.react.devsupport;

public interface ReactInstanceManagerHelper {
    void onReloadWithJSDebugger(Object proxyFactory);

    void onJSBundleLoadedFromServer();

    void toggleElementInspector();
}
