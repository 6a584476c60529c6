// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// MainReactPackage: React Native's core modules and views; the stand-in's core view managers.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.view.ReactViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike React Native's, which offers many core modules and view managers, gives only a
 * UIManagerModule and a ReactViewManager.
 */
public class MainReactPackage implements ReactPackage {
    public MainReactPackage() {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        UIManagerModule ui = new UIManagerModule(reactContext);
        reactContext.registerNativeModule(UIManagerModule.class, ui);
        modules.add(ui);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new ReactViewManager());
        return managers;
    }
}
