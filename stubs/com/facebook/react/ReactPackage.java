// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// ReactPackage: a set of native modules and view managers.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage extends j_2 {
    @Override
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    @Override
    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
