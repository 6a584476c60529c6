// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// ReactModalHostManager: the view manager of the JS <Modal> component; createViewInstance(ag) makes its view.
package com.facebook.react.views.modal;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ag;

public class ReactModalHostManager extends ViewGroupManager<b> {
    public static final String REACT_CLASS = "RCTModalHostView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected final b createViewInstance(ThemedReactContext reactContext) {
        return createViewInstance((ag) reactContext);
    }

    public b createViewInstance(ag reactContext) {
        return new b(reactContext);
    }
}
