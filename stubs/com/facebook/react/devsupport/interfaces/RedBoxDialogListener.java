// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// RedBoxDialogListener: what the red error box's buttons do.
package com.facebook.react.devsupport.interfaces;

public interface RedBoxDialogListener {
    void dismissRedBox();

    void handleReloadJS();
}
