// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// RedBoxDialog: the red box that shows a JS error.
package com.facebook.react.devsupport;

public interface RedBoxDialog {
    void show();

    void dismiss();

    boolean isShowing();
}
